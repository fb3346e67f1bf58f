// Stand-in for the package helper of Huawei's game buoy SDK: what the buoy asks of the system's
// package and activity managers.
package com.huawei.appmarket.component.buoycircle.impl.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageManagerHelper {

    private final Context context;

    public PackageManagerHelper(Context context) {
        this.context = context;
    }

    /** The version code of an installed package, or -1 when it is not installed. */
    public long getPackageVersionCode(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** Whether no process of the package is in the foreground. */
    public static boolean isAppInBackground(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (pkg.equals(packageName)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
