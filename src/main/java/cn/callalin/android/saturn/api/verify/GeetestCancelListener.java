/*
 * Dialog cancel listener that finishes the captcha activity, so backing out of the captcha also
 * leaves the verify screen.
 */
package cn.callalin.android.saturn.api.verify;

import android.content.DialogInterface;

/**
 * A captcha given up closes the page.
 */
class GeetestCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Held for as long as the listener lives.
     */
    private final GeetestVerifyActivity activity;

    GeetestCancelListener(GeetestVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
