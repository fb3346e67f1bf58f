/*
 * Forwards the tap on step one's confirm button to RestorePasswordActivity.submitPhoneAndCaptcha
 * and keeps no state of its own.
 */
package cn.callalin.android.account.bind.account.activity;

import android.view.View;

/**
 * Step one's confirm: the phone and the captcha's answer.
 */
final class CaptchaConfirmClickListener implements View.OnClickListener {
    private final RestorePasswordActivity activity;

    CaptchaConfirmClickListener(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPhoneAndCaptcha();
    }
}
