/* Stand-in for the Xiaomi push SDK (a push service that cannot be had here): its file log switch. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class Logger {

    private static boolean fileLogEnabled;

    public static void enablePushFileLog(Context context) {
        // Only sets a flag; writes no logs.
        fileLogEnabled = true;
    }

    public static boolean isFileLogEnabled() {
        return fileLogEnabled;
    }
}
