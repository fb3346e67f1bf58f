/*
 * Returns the current wall-clock time in milliseconds since the epoch, so the default differs on
 * every call.
 */
package cn.callalin.xiaomi.android.wz.util;

/**
 * The time shown as a car's violation update when the figures carry none.
 */
public class UpdateTimeUtils {

    /** Now: figures without a time of their own were just read. */
    public static long getDefaultTime() {
        return System.currentTimeMillis();
    }
}
