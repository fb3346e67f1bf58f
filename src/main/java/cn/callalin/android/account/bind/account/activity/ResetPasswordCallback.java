/*
 * Ends the last step of the recovery. A password that was set shows a toast and finishes
 * RestorePasswordActivity; a failure shows the server's message and keeps step three open.
 */
package cn.callalin.android.account.bind.account.activity;

import cn.callalin.android.account.bind.account.api.AccountApi;
import cn.callalin.android.core.utils.AdCommonUtils;

import org.json.JSONObject;

/**
 * A new password set closes the screen.
 */
final class ResetPasswordCallback implements AccountApi.Callback {
    private final RestorePasswordActivity activity;

    ResetPasswordCallback(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        AdCommonUtils.showToast("密码已重置");
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        AdCommonUtils.showToast(message);
    }
}
