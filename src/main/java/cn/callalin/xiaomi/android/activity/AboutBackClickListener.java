/*
 * Closes the about screen by finishing the activity it was built with.
 */
package cn.callalin.xiaomi.android.activity;

import android.view.View;

/**
 * Back on the about screen.
 */
final class AboutBackClickListener implements View.OnClickListener {

    private final ActivityAbout activity;

    AboutBackClickListener(ActivityAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
