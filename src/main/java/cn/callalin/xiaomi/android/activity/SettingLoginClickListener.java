/*
 * Logs the current account out and hides the tapped view at once. The hide happens whatever logout
 * does, and nothing here shows the button again.
 */
package cn.callalin.xiaomi.android.activity;

import android.view.View;

import cn.callalin.android.account.AccountManager;

/**
 * The account button (shown while a user is logged in): logs out, and the button goes.
 */
final class SettingLoginClickListener implements View.OnClickListener {

    private final ActivitySetting activity;

    SettingLoginClickListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountManager.getInstance().logout();
        v.setVisibility(View.GONE);
    }
}
