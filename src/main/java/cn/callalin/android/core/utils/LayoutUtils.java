/*
 * Inflates a layout resource into a view by delegating to ViewUtils.inflate, starting from either
 * a context or a parent ViewGroup; the caller's target type decides T.
 */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {

    private LayoutUtils() {
    }

    public static <T extends View> T inflate(Context context, int layoutId) {
        return ViewUtils.inflate(context, layoutId);
    }

    public static <T extends View> T inflateForParent(ViewGroup parent, int layoutId) {
        return ViewUtils.inflate(parent, layoutId);
    }
}
