/* Stand-in for the Baidu map SDK (a renderer that cannot be had here): keeps what the app sets so its code runs; draws no map tiles. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Turns positions into points of the map view and back: a flat projection around the map's centre
 * at the middle of the view, whose scale doubles with each zoom level.
 */
public class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.zoom) / 360.0;
    }

    public Point toScreenLocation(LatLng position) {
        double scale = pixelsPerDegree();
        int x = (int) Math.round(map.view.getWidth() / 2.0 + (position.longitude - map.center.longitude) * scale);
        // Latitude maps linearly here; the Baidu SDK uses a Mercator projection, so y drifts from
        // its screen points away from the centre.
        int y = (int) Math.round(map.view.getHeight() / 2.0 - (position.latitude - map.center.latitude) * scale);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = pixelsPerDegree();
        double longitude = map.center.longitude + (point.x - map.view.getWidth() / 2.0) / scale;
        double latitude = map.center.latitude - (point.y - map.view.getHeight() / 2.0) / scale;
        return new LatLng(latitude, longitude);
    }
}
