/*
 * Shows an offline prompt whose confirm button opens the network settings, reached through a
 * lazily created singleton. The dialog is kept in a static field, so a new one is built only when
 * none exists or the previous one is no longer showing, which keeps prompts from stacking.
 */
package com.dravetix.map.network;

import android.content.Context;

import com.dravetix.map.dialog.ConfirmDialog;

public class NetworkErrorHelper {
    private static ConfirmDialog dialog;

    private NetworkErrorHelper() {
    }

    private static class SingletonHolder {
        private static final NetworkErrorHelper INSTANCE = new NetworkErrorHelper();
    }

    public static final NetworkErrorHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void showNetworkErrorDialog(final Context context) {
        if (dialog == null || !dialog.getDialog().isShowing()) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context, "网络提示", "网络未连接，请连接网络后再试", "打开设置");
            builder.setNegativeText("取消");
            builder.setClickListener(new ConfirmDialog.ClickListener() {
                @Override
                public void onConfirm() {
                    NetworkUtils.openNetworkSettings(context);
                }
            });
            dialog = builder.create(false);
        }
    }
}
