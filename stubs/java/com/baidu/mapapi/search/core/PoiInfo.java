/* Stand-in for the Baidu map search SDK (a place service that cannot be had here): has no place data, so every search answers that nothing was found. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
