// Stand-in for the Baidu location SDK (a device, not served): reads the device's location from
// Android's LocationManager and passes each fix to the registered listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager locationManager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final LocationListener deviceListener = this::deliver;
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Delivers the last known fix (GPS, else network), if any, then every later GPS fix on the main
     * looper, at most one per scan span. Without location permission nothing is delivered.
     */
    public void start() {
        try {
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (last != null) {
                deliver(last);
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0f,
                    deviceListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // no location permission: deliver nothing
        }
    }

    public void stop() {
        locationManager.removeUpdates(deviceListener);
    }

    private void deliver(Location location) {
        BDLocation bdLocation = new BDLocation(location);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
