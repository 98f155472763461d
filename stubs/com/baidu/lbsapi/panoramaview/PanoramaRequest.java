// Stand-in for the Baidu panorama SDK (a server, not served): answers lookups from the coordinate.
// Street panoramas cover mainland China only, so a point in China's rough bounding box has one.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;

import java.util.Locale;

public class PanoramaRequest {
    private static PanoramaRequest instance;

    private PanoramaRequest() {
    }

    public static synchronized PanoramaRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PanoramaRequest();
        }
        return instance;
    }

    /**
     * Inside lat 18..54, lng 73..135 the pid is the coordinate in 1e-5 degree units, as hex
     * (longitude then latitude); elsewhere there is no panorama.
     *
     * @throws IllegalArgumentException if the coordinate is out of range
     */
    public BaiduPanoData getPanoramaInfoByLatLon(double lng, double lat) {
        if (!(Math.abs(lat) <= 90 && Math.abs(lng) <= 180)) {
            throw new IllegalArgumentException("invalid coordinate: " + lng + "," + lat);
        }
        if (lat < 18 || lat > 54 || lng < 73 || lng > 135) {
            return new BaiduPanoData(null);
        }
        return new BaiduPanoData(String.format(Locale.US, "%08X%08X",
                Math.round(lng * 1e5), Math.round(lat * 1e5)));
    }
}
