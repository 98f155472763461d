// Stand-in for the Baidu panorama SDK (not served): there is no key to check, so init always
// succeeds.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    /** Reports 0 (no error) to the listener at once. */
    public void init(MKGeneralListener listener) {
        listener.onInitResult(0);
    }

    /** Nothing to release here. */
    public void destroy() {
    }
}
