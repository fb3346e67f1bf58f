/*
 * Opens the help address in the browser; it is the first entry of the settings screen's webUrls.
 */
package cn.callalin.xiaomi.android.activity;

import android.view.View;

import cn.callalin.android.core.utils.AdCommonUtils;

/**
 * The help page, in the browser.
 */
final class HelpClickListener implements View.OnClickListener {

    private final ActivitySetting activity;

    HelpClickListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Index 0 of webUrls is help; JoinClickListener uses 1 and SendClickListener uses 2, so
        // that array must keep this order.
        AdCommonUtils.openUrl(activity, activity.webUrls[0]);
    }
}
