/*
 * Static shortcuts that delegate to core's CoreConfig and to core's own MiscUtils.
 */
package cn.callalin.android.im.utils;

import cn.callalin.android.core.config.CoreConfig;

/**
 * Small helpers of the IM: background work and the time shown above a message.
 */
public final class MiscUtils {
    private MiscUtils() {
    }

    /**
     * Hands the runnable straight to CoreConfig.execute, which decides the thread.
     */
    public static void execute(Runnable runnable) {
        CoreConfig.execute(runnable);
    }

    /** "HH:mm" for a time of today, else "yyyy-MM-dd HH:mm". */
    public static String formatDate(long time) {
        // Compares against the current time, so one message's label changes once its day is over.
        return cn.callalin.android.core.utils.MiscUtils.formatDateTime(time, System.currentTimeMillis());
    }
}
