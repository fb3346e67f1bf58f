/*
 * Unbinds the shown account type through ShareRequestUtil, then reports RESULT_OK and finishes, so
 * the opener can refresh its bindings.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.view.View;

/**
 * Unbinds the account of the shown type and tells the settings screen to refresh.
 */
final class DetailConfirmListener implements View.OnClickListener {
    private final ShareSettingDetail activity;
    private final String weiboType;

    DetailConfirmListener(ShareSettingDetail activity, String weiboType) {
        this.activity = activity;
        this.weiboType = weiboType;
    }

    @Override
    public void onClick(View v) {
        ShareRequestUtil.unbind(weiboType);
        // The result is set before finish so that the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
