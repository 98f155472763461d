/*
 * Gives its dialogs a loading spinner, created lazily and reused across showLoading calls, and an
 * OK/Cancel prompt built from the dialog's own context.
 */
package com.dravetix.map.ui.map.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravetix.map.network.ProgressHelper;

/**
 * Base of the account dialogs: a loading spinner and a confirmation prompt.
 */
public class BaseDialog extends Dialog {
    /**
     * Created on the first showLoading, so hideLoading before that does nothing.
     */
    private ProgressHelper progressHelper;

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showLoading() {
        if (progressHelper == null) {
            progressHelper = new ProgressHelper();
        }
        progressHelper.show(getContext(), false);
    }

    public void hideLoading() {
        if (progressHelper != null) {
            progressHelper.dismiss();
        }
    }

    /**
     * Each listener gets the button that was tapped.
     */
    public void showConfirmDialog(String title, String message, View.OnClickListener positive, View.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message);
        // Passes the AlertDialog's button for which to the listener. Both listeners are called
        // without a null check, so they must be non-null.
        builder.setPositiveButton("确定", (d, which) -> positive.onClick(((AlertDialog) d).getButton(which)));
        builder.setNegativeButton("取消", (d, which) -> negative.onClick(((AlertDialog) d).getButton(which)));
        builder.show();
    }
}
