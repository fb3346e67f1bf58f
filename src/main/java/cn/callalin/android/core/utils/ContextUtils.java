/*
 * fromView forwards to ActivityUtils.getActivityFromView, so a null view, or a view with no
 * activity behind its context, gives null.
 */
package cn.callalin.android.core.utils;

import android.app.Activity;
import android.view.View;

public class ContextUtils {

    private ContextUtils() {
    }

    public static Activity fromView(View view) {
        return ActivityUtils.getActivityFromView(view);
    }
}
