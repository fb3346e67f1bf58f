// Stand-in for the "moon" app-promotion SDK (see MoonManager): reads a package file's name and
// version through the package manager.
package cn.callalin.android.moon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.callalin.android.moon.entity.AppInfo;

public class ApkInfoReader {
    private final Context context;

    public ApkInfoReader(Context context) {
        this.context = context;
    }

    /** The file's package and version, or null when it is no readable package. */
    public AppInfo readApkInfo(String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            return null;
        }
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = info.packageName;
        appInfo.versionName = info.versionName;
        return appInfo;
    }
}
