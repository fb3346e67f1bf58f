/*
 * Overrides finish so that closing the last screen of a task opens the app's launch screen first.
 */
package cn.callalin.android.butchermall.base;

import android.content.Intent;

/**
 * A mall screen that can be opened on its own, from a push or a link: when it is the only screen
 * of its task, closing it opens the app's start screen instead of leaving the app.
 */
public abstract class ButcherPushableActivity extends ButcherBaseActivity {

    @Override
    public void finish() {
        // isTaskRoot is true only when no other activity of this task sits beneath, for example
        // when the screen was opened straight from a notification.
        if (isTaskRoot()) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // Null when the package has no launch entry; the screen then simply finishes.
            if (launch != null) {
                startActivity(launch);
            }
        }
        super.finish();
    }
}
