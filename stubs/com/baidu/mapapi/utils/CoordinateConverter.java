// Stand-in for the Baidu map SDK (not served): converts a GCJ-02 coordinate (COMMON) to BD-09 with
// the public arithmetic. Only the source type the app uses is supported.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** Source coordinate systems. COMMON is GCJ-02. */
    public enum CoordType {
        COMMON
    }

    private LatLng coord;

    /** COMMON is the only source type, so there is nothing to record. */
    public CoordinateConverter from(CoordType from) {
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /** Returns the coordinate in BD-09. */
    public LatLng convert() {
        double x = coord.longitude;
        double y = coord.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
