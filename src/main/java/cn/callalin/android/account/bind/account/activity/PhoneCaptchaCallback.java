/*
 * Handles the captcha check in password recovery. On success it keeps the smsToken, moves to step
 * two and sends the first SMS code at once. On failure it shows the message and fetches a new
 * captcha for the user to answer.
 */
package cn.callalin.android.account.bind.account.activity;

import cn.callalin.android.account.bind.account.api.AccountApi;
import cn.callalin.android.core.utils.AdCommonUtils;

import org.json.JSONObject;

/**
 * A right captcha leads to step two and sends the SMS code; a wrong one brings a new captcha.
 */
final class PhoneCaptchaCallback implements AccountApi.Callback {
    private final RestorePasswordActivity activity;

    PhoneCaptchaCallback(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.progressDialog.dismiss();
        // Stored before resendSms runs, because sending the SMS takes this token, as
        // AccountApi.sendSmsCode shows.
        activity.smsToken = data.optString("smsToken");
        activity.switchStep(2);
        activity.setSendingState(true);
        activity.resendSms();
    }

    @Override
    public void onFailure(String message) {
        activity.progressDialog.dismiss();
        AdCommonUtils.showToast(message);
        activity.refreshCaptcha();
    }
}
