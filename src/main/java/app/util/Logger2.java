/*
 * Static wrappers over android.util.Log. The long-named methods are aliases that forward to the
 * one-letter ones, and the overloads without a tag use the tag "Logger2".
 */
package app.util;

import android.util.Log;

/**
 * Log facade of the app packages: every level writes to android.util.Log under the caller's tag.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log, and
        // every method below does the same.
        Log.v(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        // The message is the throwable's toString, and Log appends the stack trace from the
        // throwable itself.
        Log.e(tag, String.valueOf(tr), tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /**
     * error, exception, logException and logError with a throwable all end in e(tag, tr), so they
     * log identically.
     */
    public static void error(String tag, Throwable tr) {
        e(tag, tr);
    }

    public static void exception(String tag, Throwable tr) {
        e(tag, tr);
    }

    public static void logException(String tag, Throwable tr) {
        e(tag, tr);
    }

    public static void logError(String tag, Throwable tr) {
        e(tag, tr);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    /** An error line under the default tag. */
    public static void e(String msg) {
        e("Logger2", msg);
    }

    /** An exception under the default tag. */
    public static void e(Throwable tr) {
        e("Logger2", tr);
    }
}
