// Stand-in for the Baidu location SDK (a device, not served): a fix's street address.
package com.baidu.location;

public class Address {
    /** Full address text; empty, as the stand-in has no geocoder. */
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
