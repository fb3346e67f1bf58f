/*
 * Forwards step two's confirm tap to RestorePasswordActivity.submitSmsCode and keeps no state of
 * its own.
 */
package cn.callalin.android.account.bind.account.activity;

import android.view.View;

/**
 * Step two's confirm: the code sent by SMS.
 */
final class SmsConfirmClickListener implements View.OnClickListener {
    private final RestorePasswordActivity activity;

    SmsConfirmClickListener(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSmsCode();
    }
}
