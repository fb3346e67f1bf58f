/*
 * Thin wrappers over android.util.Log. The one-argument forms use the tag "Saturn". Messages pass
 * through String.valueOf, so a null one is logged as "null". error and logError are other names
 * for e(Throwable), which logs the throwable's text and its stack trace.
 */
package cn.callalin.android.saturn.utils;

import android.util.Log;

/**
 * Logging of the community pages under one tag.
 */
public class LogUtils {

    private static final String TAG = "Saturn";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(Throwable t) {
        e(t);
    }

    public static void logError(Throwable t) {
        e(t);
    }
}
