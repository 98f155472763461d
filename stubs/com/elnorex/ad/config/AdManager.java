// Stand-in for the ad SDK com.elnorex.ad (ads are not rebuilt): no ads, nothing shown.
package com.elnorex.ad.config;

public class AdManager {
    public static boolean isAdEnabled() {
        return false;
    }
}
