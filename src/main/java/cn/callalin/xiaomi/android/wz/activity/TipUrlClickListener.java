/*
 * Opens one fixed address through AdCommonUtils whenever its view is tapped.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;

import cn.callalin.android.core.utils.AdCommonUtils;

/**
 * Opens the address a tip names.
 */
final class TipUrlClickListener implements View.OnClickListener {

    private final EditCarsActivity activity;
    private final String url;

    TipUrlClickListener(EditCarsActivity activity, String url) {
        this.activity = activity;
        // The address is trimmed once, here, so it must not be null, and spaces around it never
        // reach openUrl.
        this.url = url.trim();
    }

    @Override
    public void onClick(View v) {
        AdCommonUtils.openUrl(activity, url);
    }
}
