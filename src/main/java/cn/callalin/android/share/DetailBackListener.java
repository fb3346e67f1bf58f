/*
 * Finishes ShareSettingDetail without calling setResult, so the opener does not get RESULT_OK.
 */
package cn.callalin.android.share;

import android.view.View;

/**
 * The bound account screen's back button closes it, leaving the binding as it is.
 */
final class DetailBackListener implements View.OnClickListener {
    private final ShareSettingDetail activity;

    DetailBackListener(ShareSettingDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
