/*
 * Converts dip to pixels using the display density.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import android.content.Context;

/**
 * Sizes in dip as pixels of the given screen.
 */
public class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel: 3 dip at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
