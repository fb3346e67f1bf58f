/*
 * Finds the Activity behind a Context or View by walking the ContextWrapper chain. isActivity
 * checks only the context itself, while findActivity and getActivityFromView go through the same
 * walk.
 */
package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class ActivityUtils {

    private ActivityUtils() {
    }

    public static boolean isActivity(Context context) {
        return context instanceof Activity;
    }

    /** The activity behind a context, unwrapping context wrappers; null when there is none. */
    public static Activity getActivity(Context context) {
        // Each step takes the wrapper's base context, so a theme wrapper around an activity yields
        // that activity; a chain ending in a base that is not a wrapper, as an Application's does,
        // gives null.
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivityFromView(View view) {
        // A null view gives null instead of failing.
        return view == null ? null : getActivity(view.getContext());
    }

    public static Activity findActivity(View view) {
        return getActivityFromView(view);
    }

    public static void goBack(Activity activity) {
        activity.finish();
    }
}
