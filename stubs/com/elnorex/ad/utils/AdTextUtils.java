// Stand-in for the ad SDK com.elnorex.ad (ads are not rebuilt): no ads, nothing shown.
package com.elnorex.ad.utils;

import android.content.Context;

public class AdTextUtils {
    /**
     * The ad disclosure text; empty with no ads.
     */
    public static String getText(Context context) {
        return "";
    }
}
