/* Stand-in for the AMap location SDK (a device that cannot be had here): the fix callback. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
