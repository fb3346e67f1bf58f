/* Stand-in for the Baidu map SDK (a renderer that cannot be had here): keeps what the app sets so its code runs; draws no map tiles. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of the map's centre (target) or zoom; null leaves that part as it is. */
public class MapStatusUpdate {

    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
