// Stand-in for the "moon" app-promotion SDK (see MoonManager): starting installed apps and comparing
// versions, through the package manager.
package cn.callalin.android.moon.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.callalin.android.moon.entity.App;

import java.io.File;

public class AppUtils {

    public static boolean launchApp(Context context, App app) {
        return launchPackage(context, app.getPackageName());
    }

    public static boolean launchInstalledPackage(Context context, String packageName) {
        return launchPackage(context, packageName);
    }

    /** Starts the package's launch screen; false when it is not installed. */
    public static boolean launchPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Whether the package is installed (the signature is not checked here). */
    public static boolean checkAppInstalled(Context context, String packageName, String sign) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isApkValid(App app) {
        return app.getAppPath() != null && new File(app.getAppPath()).isFile();
    }

    /** Compares dotted versions part by part as numbers: negative, 0 or positive. */
    public static int compareVersion(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
