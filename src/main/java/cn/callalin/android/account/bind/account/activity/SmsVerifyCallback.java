/*
 * Handles the SMS code check, and both outcomes dismiss the progress dialog. Success keeps the
 * resetToken that the new password is set with and moves to step three; failure shows a toast and
 * stays on step two.
 */
package cn.callalin.android.account.bind.account.activity;

import cn.callalin.android.account.bind.account.api.AccountApi;
import cn.callalin.android.core.utils.AdCommonUtils;

import org.json.JSONObject;

/**
 * A right SMS code leads to the new password.
 */
final class SmsVerifyCallback implements AccountApi.Callback {
    private final RestorePasswordActivity activity;

    SmsVerifyCallback(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.progressDialog.dismiss();
        activity.resetToken = data.optString("resetToken");
        activity.switchStep(3);
    }

    @Override
    public void onFailure(String message) {
        activity.progressDialog.dismiss();
        AdCommonUtils.showToast(message);
    }
}
