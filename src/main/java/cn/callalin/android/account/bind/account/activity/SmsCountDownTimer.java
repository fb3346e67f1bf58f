/*
 * Android CountDownTimer that keeps the resend button disabled and showing the seconds left while
 * it runs. When it is done, it enables the button again with the resend label.
 */
package cn.callalin.android.account.bind.account.activity;

import android.os.CountDownTimer;

/**
 * The wait before another SMS code may be sent, counted on the resend button.
 */
final class SmsCountDownTimer extends CountDownTimer {
    private final RestorePasswordActivity activity;

    SmsCountDownTimer(RestorePasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.resendButton.setEnabled(false);
        // Integer division truncates, so 59,999 ms left shows as 59 seconds.
        activity.resendButton.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        activity.resendButton.setEnabled(true);
        activity.resendButton.setText("重新发送");
    }
}
