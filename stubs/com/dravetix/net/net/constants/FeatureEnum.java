// Replacement of the maker's library (not served): the paid features.
package com.dravetix.net.net.constants;

public enum FeatureEnum {
    /** Deep zoom, VIP spots and panoramas. */
    MAP_VR
}
