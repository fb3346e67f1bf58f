/* Stand-in for the Baidu map SDK (a renderer that cannot be had here): keeps what the app sets so its code runs; draws no map tiles. */
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
