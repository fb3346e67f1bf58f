/*
 * Decides whether the current process is the app's main one. It finds its own pid among
 * ActivityManager's running processes and compares that process's name with the package name.
 */
package cn.callalin.android.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import cn.callalin.android.core.config.CallalinConfig;

public class ProcessUtils {

    private ProcessUtils() {
    }

    /** True in the process named after the package (not in a ":remote"-like one). */
    public static boolean isMainProcess() {
        Context context = CallalinConfig.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    // A process name made of the package plus a suffix compares unequal and gives
                    // false.
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // When the manager, the process list or a matching pid is missing, the answer defaults to
        // true.
        return true;
    }
}
