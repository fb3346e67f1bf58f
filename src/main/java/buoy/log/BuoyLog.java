/*
 * Thin static wrapper over LogUtils for four levels. Each call prefixes the tag, so
 * BuoyApiClient's tag is logged as Buoy.BuoyApiClient.
 */
package buoy.log;

import cn.callalin.android.core.utils.LogUtils;

/**
 * The buoy's log, written to the app's log under "Buoy." and the caller's tag.
 */
public final class BuoyLog {

    private static final String PREFIX = "Buoy.";

    private BuoyLog() {
    }

    public static void d(String tag, String msg) {
        LogUtils.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtils.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtils.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtils.e(PREFIX + tag, msg);
    }
}
