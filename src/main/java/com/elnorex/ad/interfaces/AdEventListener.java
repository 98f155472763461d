/*
 * Callbacks reporting an ad's load, failure message, close, timeout and click.
 */
package com.elnorex.ad.interfaces;

public interface AdEventListener {

    void onAdLoaded();

    void onAdFailed(String error);

    void onAdClosed();

    void onAdTimeout(long timeMillis);

    void onAdClick();

}
