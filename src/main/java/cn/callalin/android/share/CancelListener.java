/*
 * On click, finishes the activity it was built with, so the panel closes and no share starts.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.view.View;

/**
 * Closes the share panel without sharing.
 */
final class CancelListener implements View.OnClickListener {
    private final Activity activity;

    CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
