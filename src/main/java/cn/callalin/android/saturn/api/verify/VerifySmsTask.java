/*
 * Runs one code check for the SMS activity. onApiStarted hides the old error and shows the
 * progress dialog. request() then sends the code with the current smsId. Success finishes the
 * activity, failure puts the message under the input, and onApiFinished dismisses the dialog in
 * both cases.
 */
package cn.callalin.android.saturn.api.verify;

import android.view.View;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.ui.ToastUtils;

/**
 * Checks the typed code: a right one closes the screen, a wrong one shows why under the input.
 */
class VerifySmsTask extends ApiContextTask<SMSVerifyActivity, Boolean> {

    private final String code;

    VerifySmsTask(SMSVerifyActivity activity, String code) {
        super(activity);
        this.code = code;
    }

    @Override
    public void onApiStarted() {
        SMSVerifyActivity activity = get();
        // Hides the previous error so it does not stay visible during a new check.
        activity.verifyErrorView.setVisibility(View.GONE);
        activity.progressDialog.setMessage("正在验证");
        activity.progressDialog.show();
    }

    @Override
    public Boolean request() throws Exception {
        SMSVerifyActivity activity = get();
        return activity.smsHelper.verifySms(activity.smsId, code);
    }

    @Override
    public void onApiSuccess(Boolean verified) {
        ToastUtils.showToast("验证成功");
        get().finish();
    }

    @Override
    public void onApiFailure(Exception exception) {
        SMSVerifyActivity activity = get();
        // The exception's message is the reason shown to the user.
        activity.verifyErrorView.setText(exception.getMessage());
        activity.verifyErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFinished() {
        get().progressDialog.dismiss();
    }
}
