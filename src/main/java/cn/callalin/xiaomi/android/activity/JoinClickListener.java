/*
 * Opens the second entry of the settings screen's webUrls, the join page, in the browser.
 */
package cn.callalin.xiaomi.android.activity;

import android.view.View;

import cn.callalin.android.core.utils.AdCommonUtils;

/**
 * The page about joining the team, in the browser.
 */
final class JoinClickListener implements View.OnClickListener {

    private final ActivitySetting activity;

    JoinClickListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdCommonUtils.openUrl(activity, activity.webUrls[1]);
    }
}
