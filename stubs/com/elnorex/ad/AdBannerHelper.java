// Stand-in for the ad SDK com.elnorex.ad (ads are not rebuilt): no ads, nothing shown.
package com.elnorex.ad;

import android.app.Activity;
import android.view.View;

/**
 * Banner slot of a screen. With no ads the slot stays hidden.
 */
public class AdBannerHelper {
    public void showBanner(View container, Activity activity) {
        container.setVisibility(View.GONE);
    }

    public void destroy() {
    }
}
