/*
 * Guards against double taps with one app-wide timestamp shared by every caller, so a tap on any
 * view counts against the next tap on any other.
 */
package com.solvino.qichebaojia.lib.utils;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class OnClickUtils {
    private static final long DEFAULT_INTERVAL = 500L;
    /**
     * Zero until the first accepted click, so the very first call is never too fast.
     */
    private static long lastClickTime;

    private OnClickUtils() {
    }

    public static boolean isOnClickTooFast() {
        return isOnClickTooFast(DEFAULT_INTERVAL);
    }

    /**
     * True when the last click was less than interval ms ago; otherwise this click is remembered.
     */
    public static synchronized boolean isOnClickTooFast(long interval) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block or release clicks.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now - lastClickTime < interval) {
            return true;
        }
        // Only accepted clicks move the timestamp: with 500 ms, taps 300 and 600 ms after an
        // accepted one give true, then false.
        lastClickTime = now;
        return false;
    }
}
