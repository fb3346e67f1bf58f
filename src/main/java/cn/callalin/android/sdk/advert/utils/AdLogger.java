/*
 * Writes to the platform log under one tag. The static calls that take an ad id prefix the line
 * with "[adId]" or "[adId-advertId]" and also pass it to AdLogBuilder. All other calls go to the
 * platform log only.
 */
package cn.callalin.android.sdk.advert.utils;

import android.util.Log;

import advert.log.AdLogBuilder;

/**
 * Log output of the advert SDK: static calls tagged with the ad space (and advert) id, which
 * also go to the ad log in debug mode, or an instance tagged with its owner's class.
 */
public class AdLogger {
    private static final String TAG = "AdSdk";

    private final String owner;

    public AdLogger(Object owner) {
        // A Class argument gives its own simple name, and any other object gives its class's
        // simple name; a null owner throws NullPointerException.
        this.owner = owner instanceof Class ? ((Class<?>) owner).getSimpleName() : owner.getClass().getSimpleName();
    }

    public void info(String msg) {
        Log.i(TAG, owner + ": " + msg);
    }

    public void verbose(String msg) {
        Log.v(TAG, owner + ": " + msg);
    }

    public static void v(String msg) {
        // String.valueOf makes a null message print as "null".
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(int adId, String msg) {
        Log.d(TAG, "[" + adId + "] " + msg);
        AdLogBuilder.create().setSpaceId(adId).setLog(msg).debug().print();
    }

    public static void d(int adId, int advertId, String msg) {
        // Ad 12 and advert 34 give the prefix "[12-34]".
        Log.d(TAG, "[" + adId + "-" + advertId + "] " + msg);
        AdLogBuilder.create().setSpaceId(adId).setAdItemId(advertId).setLog(msg).debug().print();
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(int adId, String msg) {
        Log.i(TAG, "[" + adId + "] " + msg);
        AdLogBuilder.create().setSpaceId(adId).setLog(msg).info().print();
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(int adId, String msg) {
        Log.e(TAG, "[" + adId + "] " + msg);
        AdLogBuilder.create().setSpaceId(adId).setLog(msg).error().print();
    }
}
