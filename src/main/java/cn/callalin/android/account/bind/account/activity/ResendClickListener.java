/*
 * Marks the state as sending before the request starts. SmsSendCallback ends that state on
 * failure, or starts the countdown on success.
 */
package cn.callalin.android.account.bind.account.activity;

import android.view.View;

/**
 * Sends the SMS code again; the button shows it is sending until the server answers.
 */
final class ResendClickListener implements View.OnClickListener {
    private final RestorePasswordActivity activity;

    ResendClickListener(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSendingState(true);
        activity.resendSms();
    }
}
