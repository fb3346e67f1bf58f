/*
 * Forwards step one's next tap to BindPhoneActivity.checkPhoneAndNext and keeps no state of its
 * own.
 */
package cn.callalin.android.account.bind.account.activity;

import android.view.View;

/**
 * Step one's next: checks the phone number with the server.
 */
final class NextStepClickListener implements View.OnClickListener {
    private final BindPhoneActivity activity;

    NextStepClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkPhoneAndNext();
    }
}
