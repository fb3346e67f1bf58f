/*
 * Reads the status bar height in pixels from the platform's status_bar_height dimension.
 */
package cn.callalin.android.core.utils;

import android.content.res.Resources;

import cn.callalin.android.core.config.CallalinConfig;

public class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources resources = CallalinConfig.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, which gives a height of 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
