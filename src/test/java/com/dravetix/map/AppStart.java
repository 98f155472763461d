/*
 * A Robolectric test that starts the stub server, sets up MainActivity, drains the main looper and
 * then reads the latest dialog. It prints every visible text in the window's view tree, plus the
 * dialog's title, message and both button labels. It asserts only the dialog message, so the
 * printed output is for reading and is not checked.
 */
package com.dravetix.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the launcher activity as a new user would and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void firstScreenShowsTheInitializationPrompt() {
        TestEnv.startStubServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling runs the posted work, so the prompt exists before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collectTexts(controller.get().getWindow().getDecorView(), texts);
        // The cast assumes the most recent dialog is an AlertDialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("MainActivity shows:" + texts);
        System.out.println("Dialog: " + shadowOf(prompt).getTitle() + " / " + shadowOf(prompt).getMessage()
                + " [" + prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] [" + prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        assertEquals("功能需数据初始化，是否初始化数据并请求权限", shadowOf(prompt).getMessage().toString());
        controller.destroy();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not visible stops the walk, so nothing inside a GONE or INVISIBLE group
        // is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and each kept text starts a new indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
