package com.dravetix.map.ui.map.model;

/**
 * What a place search looks in.
 */
public enum SearchType {
    CITY
}
