// Stand-in for the ad SDK com.elnorex.ad (ads are not rebuilt): no ads, nothing shown.
package com.elnorex.ad.manager;

import android.content.Context;

public class AdManager {
    /**
     * Loads the ad configuration for a placement group; there is none to load.
     */
    public static void loadConfig(Context context, String group) {
    }
}
