/*
 * Forwards a tap on the captcha panel to RestorePasswordActivity.refreshCaptcha, the same call
 * that PhoneCaptchaCallback makes after a wrong answer.
 */
package cn.callalin.android.account.bind.account.activity;

import android.view.View;

/**
 * A tap on the captcha brings a new one.
 */
final class CaptchaPanelClickListener implements View.OnClickListener {
    private final RestorePasswordActivity activity;

    CaptchaPanelClickListener(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshCaptcha();
    }
}
