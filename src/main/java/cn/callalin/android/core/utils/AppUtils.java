/*
 * Reads app-level facts through CallalinConfig's context: the display name, the product string,
 * manifest meta-data, settings that may come from resources or meta-data, whether a package is
 * installed, and screen and window details. getConfig uses getMetaData as its fallback.
 */
package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.WindowManager;

import cn.callalin.android.core.R;
import cn.callalin.android.core.config.CallalinConfig;

public class AppUtils {

    private AppUtils() {
    }

    public static String getAppName() {
        Context context = CallalinConfig.getContext();
        // loadLabel gives a CharSequence; String.valueOf turns it into the label text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The product's name, as the app sends it to its servers (R.string.product). */
    public static String getProductName() {
        return CallalinConfig.getContext().getString(R.string.product);
    }

    public static String getMetaData(String key) {
        Context context = CallalinConfig.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Meta-data holds typed values, so a number or boolean in the manifest comes back
            // through String.valueOf, for example an integer 5 as "5"; a missing bundle or key
            // gives null.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package cannot be found, and treated as no value.
            return null;
        }
    }

    /**
     * A setting of the app: the string resource of that name, else the manifest meta-data of that
     * key. With {@code emptyIfMissing} a missing setting gives "" instead of null.
     */
    public static String getConfig(String key, boolean emptyIfMissing) {
        Context context = CallalinConfig.getContext();
        String value = null;
        // getIdentifier returns 0 when no such string resource exists, and then the meta-data is
        // read; a string resource that exists wins even if its text is empty.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (id != 0) {
            value = context.getString(id);
        }
        if (value == null) {
            value = getMetaData(key);
        }
        // emptyIfMissing changes only a missing value: with nothing found, true gives "" and false
        // gives null.
        return value == null && emptyIfMissing ? "" : value;
    }

    public static boolean isInstalled(String packageName) {
        try {
            // Any package the package manager can report counts as installed; flags 0 asks for no
            // extra detail.
            CallalinConfig.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getStatusBarHeight() {
        return StatusBarUtils.getStatusBarHeight();
    }

    /** The width of the screen in pixels. */
    public static int getScreenDimension(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        // The x side follows the current rotation, so in landscape this is the long side.
        return size.x;
    }

    /** Lays the window out under a translucent status bar, or back under an opaque one. */
    public static void setupWindow(boolean translucentStatusBar, Activity activity) {
        if (translucentStatusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
