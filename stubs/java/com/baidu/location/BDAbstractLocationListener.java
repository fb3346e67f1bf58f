/* Stand-in for the Baidu location SDK (a device that cannot be had here): reports the location a test has set with LocationClient.setLocation, else a failed fix. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
