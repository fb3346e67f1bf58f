/* Stand-in for the Baidu location SDK (a device that cannot be had here): reports the location a test has set with LocationClient.setLocation, else a failed fix. */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation location;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private LocationClientOption option;
    private boolean started;

    /** The location every client reports from now on; null for none (a failed fix). */
    public static synchronized void setLocation(BDLocation where) {
        location = where;
    }

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Only marks the client started; the Baidu SDK begins locating on start and reports to its
     * listeners, while here nothing comes until requestLocation.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Reports the set location, or a failed fix, to every listener, if the client is started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        BDLocation fix;
        synchronized (LocationClient.class) {
            fix = location != null ? location : new BDLocation();
        }
        for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
            listener.onReceiveLocation(fix);
        }
        return 0;
    }
}
