package com.dravetix.map.network;

import android.content.Context;
import android.widget.Toast;

/**
 * init must run before the first show, otherwise makeText gets a null context.
 */
public class ToastUtil {
    private static Toast toast;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    /**
     * Only one toast is kept. A new message cancels the previous one instead of queueing behind
     * it.
     */
    public static void show(String text) {
        //取消 toast
        if (toast != null) {
            toast.cancel();
        }

        //设置 Toast 的显示文字
        toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
