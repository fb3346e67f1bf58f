/*
 * Reads the display metrics from the activity's resources: index 0 holds the width, index 1 the
 * height, and both follow the current orientation.
 */
package cn.callalin.xiaomi.android.wz.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's size.
 */
public class ScreenUtils {

    /** Width and height in pixels. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
