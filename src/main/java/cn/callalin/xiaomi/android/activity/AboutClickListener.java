/*
 * Opens the about screen from settings with a plain intent; no extras are passed and no result
 * comes back.
 */
package cn.callalin.xiaomi.android.activity;

import android.view.View;

/**
 * The about screen.
 */
final class AboutClickListener implements View.OnClickListener {

    private final ActivitySetting activity;

    AboutClickListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new android.content.Intent(activity, ActivityAbout.class));
    }
}
