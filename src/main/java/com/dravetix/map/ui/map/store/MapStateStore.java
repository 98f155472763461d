package com.dravetix.map.ui.map.store;

/**
 * The city and coordinates of the user's last good location fix, shared across screens.
 */
public class MapStateStore {
    private static String city;
    private static double latitude;
    private static double longitude;

    public static void setCity(String city) {
        MapStateStore.city = city;
    }

    public static void setLatitude(double latitude) {
        MapStateStore.latitude = latitude;
    }

    public static void setLongitude(double longitude) {
        MapStateStore.longitude = longitude;
    }
}
