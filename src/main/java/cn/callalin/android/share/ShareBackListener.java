/*
 * Click handler that finishes the activity it was given, so any view it is set on closes that
 * screen.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.view.View;

/**
 * The share screen's back button closes it.
 */
final class ShareBackListener implements View.OnClickListener {
    private final Activity activity;

    ShareBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
