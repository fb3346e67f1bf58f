/*
 * Asks the helper to resend the code for the activity's current smsId. On success it stores the
 * returned id back in the activity.
 */
package cn.callalin.android.saturn.api.verify;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.ui.ToastUtils;

/**
 * Sends the code again; the screen then checks codes against the new message.
 */
class ResendSmsTask extends ApiContextTask<SMSVerifyActivity, String> {

    ResendSmsTask(SMSVerifyActivity activity) {
        super(activity);
    }

    @Override
    public String request() throws Exception {
        SMSVerifyActivity activity = get();
        // Uses the smsId held when the task runs; a later VerifySmsTask reads the id that replaces
        // it.
        return activity.smsHelper.resendSms(activity.smsId);
    }

    @Override
    public void onApiSuccess(String smsId) {
        get().smsId = smsId;
        ToastUtils.showToast("验证码已发送");
    }

    @Override
    public void onApiFailure(Exception exception) {
        ToastUtils.showToast(exception.getMessage());
    }
}
