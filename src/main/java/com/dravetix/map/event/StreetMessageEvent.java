package com.dravetix.map.event;

/**
 * A finished HTTP request: success tells whether a body came back, result holds it.
 */
public class StreetMessageEvent {
    public boolean success;
    public String result;

    /**
     * The answer of a place search, domestic or worldwide.
     */
    public static class SearchDomesticListMessageEvent extends StreetMessageEvent {
    }
}
