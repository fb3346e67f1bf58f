/*
 * Logs an error line by forwarding to LogUtils.e.
 */
package cn.callalin.android.core.utils;

public class LogHelper {

    private LogHelper() {
    }

    public static void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}
