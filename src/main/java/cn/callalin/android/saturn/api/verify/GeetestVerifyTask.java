/*
 * Second step of the captcha flow. request() posts the solved values, with the activity's request
 * id, through verifyHelper. Success and failure each show a toast. onApiFinished then dismisses
 * the progress dialog and finishes the activity in both cases.
 */
package cn.callalin.android.saturn.api.verify;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.ui.ToastUtils;

/**
 * Sends the solved captcha; the page closes either way, saying how it went.
 */
class GeetestVerifyTask extends ApiContextTask<GeetestVerifyActivity, Boolean> {

    /**
     * Values from the captcha dialog, kept until request() runs.
     */
    private final String challenge;
    private final String validate;
    private final String seccode;

    GeetestVerifyTask(GeetestVerifyActivity activity, String challenge, String validate, String seccode) {
        super(activity);
        this.challenge = challenge;
        this.validate = validate;
        this.seccode = seccode;
    }

    @Override
    public Boolean request() throws Exception {
        GeetestVerifyActivity activity = get();
        return activity.verifyHelper.verify(activity.requestId, challenge, validate, seccode);
    }

    @Override
    public void onApiSuccess(Boolean verified) {
        ToastUtils.showToast("验证成功");
    }

    @Override
    public void onApiFailure(Exception exception) {
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void onApiFinished() {
        GeetestVerifyActivity activity = get();
        // Dismissed here because GeetestLoadTask leaves the dialog showing after a successful
        // load.
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
