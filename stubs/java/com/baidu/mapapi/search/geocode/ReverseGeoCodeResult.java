/* Stand-in for the Baidu map search SDK (a place service that cannot be had here): has no place data, so every search answers that nothing was found. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng location;

    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
    }

    /** No address is known here. */
    public String getAddress() {
        return null;
    }

    public LatLng getLocation() {
        return location;
    }
}
