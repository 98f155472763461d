// Stand-in for the Baidu location SDK (a device, not served): one fix, as the device reported it.
// There is no geocoder, so the address texts are empty.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final Location location;
    private final Address address = new Address("");

    BDLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return location.getAccuracy();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getCity() {
        return "";
    }

    public Address getAddress() {
        return address;
    }
}
