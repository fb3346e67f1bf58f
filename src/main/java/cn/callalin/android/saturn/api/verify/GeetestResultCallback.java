/*
 * Captcha dialog listener that passes the outcome to the activity: the three solved values go to
 * verifyGeetest, while a failure shows a toast and finishes.
 */
package cn.callalin.android.saturn.api.verify;

import cn.callalin.android.core.ui.ToastUtils;
import cn.captcha.sdk.dialog.CaptchaDialog;

/**
 * A solved captcha goes to the server; a failed one closes the page.
 */
class GeetestResultCallback implements CaptchaDialog.CaptchaListener {

    private final GeetestVerifyActivity activity;

    GeetestResultCallback(GeetestVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String challenge, String validate, String seccode) {
        // Passes the values in the order the helper's verify takes them: challenge, validate,
        // seccode.
        activity.verifyGeetest(challenge, validate, seccode);
    }

    @Override
    public void onFail() {
        ToastUtils.showToast("验证失败");
        activity.finish();
    }
}
