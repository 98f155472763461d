package com.dravetix.map.event;

/**
 * Outcome of a street panorama lookup; result is the panorama id, empty when unknown.
 */
public class PanoramaEvent {
    public boolean success;
    public String result;
}
