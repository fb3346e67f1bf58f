/*
 * Sets the resend button's enabled flag and text from the sending flag. True disables the button
 * and shows a sending label; false enables it and shows a resend label.
 */
package cn.callalin.android.account.bind.account.activity;

/**
 * Shows on the resend button whether a code is being sent.
 */
final class ShowStepRunnable implements Runnable {
    private final RestorePasswordActivity activity;
    private final boolean sending;

    ShowStepRunnable(RestorePasswordActivity activity, boolean sending) {
        this.activity = activity;
        this.sending = sending;
    }

    @Override
    public void run() {
        activity.resendButton.setEnabled(!sending);
        activity.resendButton.setText(sending ? "发送中…" : "重新发送");
    }
}
