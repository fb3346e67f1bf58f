/*
 * First step of the captcha flow. request() calls the activity's helper with its request id, and
 * onApiSuccess passes the returned captcha, challenge and offline values to the activity's dialog.
 * On failure the task dismisses the progress dialog, shows the error message and finishes the
 * activity.
 */
package cn.callalin.android.saturn.api.verify;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.ui.ToastUtils;

/**
 * Loads the captcha of the request and shows it; without one the page closes.
 */
class GeetestLoadTask extends ApiContextTask<GeetestVerifyActivity, JSONObject> {

    GeetestLoadTask(GeetestVerifyActivity activity) {
        super(activity);
    }

    @Override
    public JSONObject request() throws Exception {
        GeetestVerifyActivity activity = get();
        // requestId must be set on the activity before this task starts.
        return activity.verifyHelper.loadCaptcha(activity.requestId);
    }

    @Override
    public void onApiSuccess(JSONObject data) {
        // the loading dialog stays up: verifyGeetest goes on in it
        get().showGeetestDialog(data.getString("captcha"), data.getString("challenge"), data.getBooleanValue("offline"));
    }

    @Override
    public void onApiFailure(Exception exception) {
        GeetestVerifyActivity activity = get();
        // The dialog is dismissed before finish so it is not left attached to an activity that is
        // closing.
        activity.progressDialog.dismiss();
        ToastUtils.showToast(exception.getMessage());
        activity.finish();
    }
}
