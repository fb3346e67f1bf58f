/*
 * Converts between dp and pixels with the density of CallalinConfig's context; dip2px, dp2px and
 * dpToPx all call dipToPx.
 */
package cn.callalin.android.core.utils;

import android.util.DisplayMetrics;

import cn.callalin.android.core.config.CallalinConfig;

public class DensityUtils {

    private DensityUtils() {
    }

    public static DisplayMetrics getDisplayMetrics() {
        return CallalinConfig.getContext().getResources().getDisplayMetrics();
    }

    public static int dipToPx(float dp) {
        // Adding 0.5 before the cast rounds positive values: 3dp at density 1.5 is 4.5 + 0.5,
        // which gives 5.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dipToPx(dp);
    }

    public static int dp2px(float dp) {
        return dipToPx(dp);
    }

    public static int dpToPx(float dp) {
        return dipToPx(dp);
    }

    public static int pxToDip(float px) {
        // The same rounding the other way: 45px at density 3 gives 15.
        return (int) (px / getDisplayMetrics().density + 0.5f);
    }
}
