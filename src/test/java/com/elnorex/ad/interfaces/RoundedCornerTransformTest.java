/*
 * Checks that RoundedCornerTransform turns a 200×200 red bitmap into the requested 100×60 with
 * transparent corners. Native graphics mode makes Robolectric draw real pixels so getPixel returns
 * drawn values.
 */
package com.elnorex.ad.interfaces;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedCornerTransformTest {
    @Test
    public void cropsToTheAskedSizeAndRoundsTheCorners() {
        Bitmap square = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);

        RoundedCornerTransform rounded = new RoundedCornerTransform(8);
        new RoundedCornerTransform(0); // a later instance keeps its radius to itself
        Bitmap result = rounded.transform(new BitmapPoolAdapter(), square, 100, 60);

        assertEquals(100, result.getWidth());
        assertEquals(60, result.getHeight());
        // With radius 8, pixel 0,0 lies outside the rounded edge and is fully transparent, while
        // the centre pixel 50,30 keeps the source red.
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        assertEquals(Color.RED, result.getPixel(50, 30));
    }
}
