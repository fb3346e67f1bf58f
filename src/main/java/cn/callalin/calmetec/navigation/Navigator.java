/*
 * Uses the launch intent of the app's own package; when there is none, open does nothing.
 */
package cn.callalin.calmetec.navigation;

import android.app.Activity;
import android.content.Intent;

/**
 * Brings the app's home page (its launch page) back to the front, closing the pages above it.
 */
public class Navigator {

    public static void open(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            return;
        }
        // CLEAR_TOP closes the pages above an existing home page, and SINGLE_TOP lets that
        // instance take the intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
