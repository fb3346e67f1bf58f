/* Stand-in for the AMap location SDK (a device that cannot be had here): reports the location a test has set with AMapLocationClient.setLocation, else a failed fix (error code 4, no network fix). */
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {

    private static AMapLocation location;

    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    /** The location every client reports from now on; null for none (a failed fix). */
    public static synchronized void setLocation(AMapLocation where) {
        location = where;
    }

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports the set location, or a failed fix, to the listener. */
    public void startLocation() {
        // Calls the listener once, at once and on the caller's thread, whatever the option says;
        // the AMap SDK reports later and, unless set to locate once, again and again.
        started = true;
        AMapLocation fix;
        synchronized (AMapLocationClient.class) {
            fix = location;
        }
        if (fix == null) {
            fix = new AMapLocation("lbs");
            fix.setErrorCode(4);
        }
        if (listener != null) {
            listener.onLocationChanged(fix);
        }
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
