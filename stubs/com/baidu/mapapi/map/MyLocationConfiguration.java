// Stand-in for the Baidu map SDK (a renderer, not served): how the location layer draws the user.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    /** Whether the camera follows the user, and turns with the compass. */
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    final LocationMode mode;
    final boolean enableDirection;
    /** Marker icon; null draws the default one. */
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.mode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
