/*
 * Application class that, after the core start-up, tracks live activities in a static map keyed by
 * their class. Lifecycle callbacks add an activity on creation and remove it on destruction, and
 * finishActivity lets any code close the tracked instance of a class. Only one instance per class
 * is held; a newer instance replaces an older one.
 */
package cn.callalin.xiaomi.android.wz;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.config.CallalinApplication;

/**
 * The application base: besides the core's start-up, initExtras starts keeping every live activity
 * in activityMap under its class, so a screen can finish another one.
 */
public class ActivityRegistry extends CallalinApplication {

    /**
     * Shared and static, so it lives as long as the process; entries leave only through
     * finishActivity or onActivityDestroyed.
     */
    public static final Map<Object, Activity> activityMap = new HashMap<Object, Activity>();

    /** Finishes the activity kept under that key, if one is. */
    public static void finishActivity(Object key) {
        // Removed before finishing, so the later destroy callback finds no matching entry and does
        // nothing.
        Activity activity = activityMap.remove(key);
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Keyed by class: opening a second instance of the same screen overwrites the first
            // entry.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityMap.put(activity.getClass(), activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes only if the entry is still this instance, so an older instance being
                // destroyed does not drop a newer one that replaced it.
                if (activityMap.get(activity.getClass()) == activity) {
                    activityMap.remove(activity.getClass());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
