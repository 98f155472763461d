// Stand-in for the Baidu map SDK (a renderer, not served): keeps the map's state (type, status,
// overlays, location layer) and reports status changes to its listener, synchronously.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;
    /** Reason passed to onMapStatusChangeStart: a change the app asked for. */
    private static final int REASON_APP_CALL = 3;

    /** Receives every status change made through animateMapStatus. */
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private int mapType = MAP_TYPE_NORMAL;
    /** Starts over Beijing at city zoom. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private OnMapStatusChangeListener statusListener;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private boolean indoorEnabled = true;

    BaiduMap() {
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /**
     * Applies the update at once, zoom clamped to the map's range, then reports start, change and
     * finish on the calling thread. The listener may animate again from its callbacks.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus old = status;
        MapStatus next = update.applyTo(old);
        status = new MapStatus(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)));
        OnMapStatusChangeListener listener = statusListener;
        if (listener != null) {
            MapStatus now = status;
            listener.onMapStatusChangeStart(old);
            listener.onMapStatusChangeStart(old, REASON_APP_CALL);
            listener.onMapStatusChange(now);
            listener.onMapStatusChangeFinish(now);
        }
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
    }
}
