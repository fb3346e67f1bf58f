/*
 * Ends an SMS send in password recovery. Success starts the activity's countdown, which then
 * drives the resend button. Failure clears the sending state so the button can be used again, and
 * shows the message.
 */
package cn.callalin.android.account.bind.account.activity;

import cn.callalin.android.account.bind.account.api.AccountApi;
import cn.callalin.android.core.utils.AdCommonUtils;

import org.json.JSONObject;

/**
 * A sent code starts the wait before another may be sent.
 */
final class SmsSendCallback implements AccountApi.Callback {
    private final RestorePasswordActivity activity;

    SmsSendCallback(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.startCountDown();
    }

    @Override
    public void onFailure(String message) {
        activity.setSendingState(false);
        AdCommonUtils.showToast(message);
    }
}
