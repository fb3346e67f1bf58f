/*
 * When the activity being finished is the root of its task, onFinish starts the app's launch
 * screen in a new task. It does nothing when there is no current activity or when other activities
 * sit below the current one.
 */
package cn.callalin.android.qichetoutiao.lib.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * A page opened from outside the app (a link, a notice) is the only one of its task: when it
 * closes, the app's start screen opens instead of leaving the app.
 */
public class AppLifecycleHelper {

    private AppLifecycleHelper() {
    }

    public static void onFinish(Application application) {
        Activity current = CallalinConfig.getCurrentActivity();
        // Only a task root triggers the relaunch; a page with activities below it just returns to
        // them.
        if (current == null || !current.isTaskRoot()) {
            return;
        }
        // getLaunchIntentForPackage gives null when the package has no launcher entry, and then
        // nothing is started.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (intent != null) {
            // The start comes from the Application context, not an activity, so NEW_TASK is
            // required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }
}
