// Stand-in for the ad SDK com.elnorex.ad (ads are not rebuilt): no ads, nothing shown.
package com.elnorex.ad.utils;

import android.content.Context;

public class NoticeUtils {
    public static String getNotice(Context context) {
        return "";
    }
}
