/*
 * Process-wide singleton that holds the activity passed to attach through a weak reference, so
 * holding it never keeps a finished activity alive.
 */
package cn.callalin.android.core.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the app's main screen, weakly, once it has attached itself.
 */
public class ActivityHelper {

    private static final ActivityHelper INSTANCE = new ActivityHelper();

    WeakReference<Activity> mainActivity = new WeakReference<Activity>(null);

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        // A later attach replaces the earlier reference.
        mainActivity = new WeakReference<Activity>(activity);
    }
}
