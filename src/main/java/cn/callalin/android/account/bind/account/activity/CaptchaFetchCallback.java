/*
 * Handles the answer of AccountApi.fetchCaptcha. The captchaId is stored on the activity for the
 * later verify call, and the url is handed to showCaptcha.
 */
package cn.callalin.android.account.bind.account.activity;

import cn.callalin.android.account.bind.account.api.AccountApi;
import cn.callalin.android.core.utils.AdCommonUtils;

import org.json.JSONObject;

/**
 * Keeps the new captcha's id and shows its image.
 */
final class CaptchaFetchCallback implements AccountApi.Callback {
    private final RestorePasswordActivity activity;

    CaptchaFetchCallback(RestorePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // optString returns a default instead of throwing when the key is missing, so a partial
        // answer still reaches showCaptcha.
        activity.captchaId = data.optString("captchaId");
        activity.showCaptcha(data.optString("url"));
    }

    @Override
    public void onFailure(String message) {
        AdCommonUtils.showToast(message);
    }
}
