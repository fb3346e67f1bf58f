/*
 * Closes the settings screen by finishing the activity it was built with.
 */
package cn.callalin.xiaomi.android.activity;

import android.view.View;

/**
 * Back on the settings screen.
 */
final class SettingBackClickListener implements View.OnClickListener {

    private final ActivitySetting activity;

    SettingBackClickListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
