/*
 * Wraps one spinner ProgressDialog per helper. show creates the dialog on first use and reuses it
 * afterwards, resetting its message and cancelability on every call. dismiss does nothing before
 * the first show.
 */
package com.dravetix.map.network;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressHelper {
    private ProgressDialog progressDialog = null;

    public void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    public void show(Context context, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
        }
        progressDialog.setMessage("正在加载...");
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }
}
