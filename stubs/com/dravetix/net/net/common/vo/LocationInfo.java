// Replacement of the maker's library (not served): one place-search result.
package com.dravetix.net.net.common.vo;

public class LocationInfo {
    public String name;
    public String address;
    public double lat;
    public double lng;
}
