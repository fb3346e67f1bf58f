/*
 * Ends a bind request for BindPhoneActivity, and both outcomes dismiss its progress dialog. On
 * success it shows a toast, sets RESULT_OK for the caller and finishes; on failure it shows the
 * server's message and leaves the screen open.
 */
package cn.callalin.android.account.bind.account.activity;

import cn.callalin.android.account.bind.account.api.AccountApi;
import cn.callalin.android.core.utils.AdCommonUtils;

import org.json.JSONObject;

/**
 * A bound account closes the screen with RESULT_OK.
 */
final class BindResultCallback implements AccountApi.Callback {
    private final BindPhoneActivity activity;

    BindResultCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.progressDialog.dismiss();
        AdCommonUtils.showToast("绑定成功");
        // setResult comes before finish so that the result reaches the activity that started this
        // one.
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        activity.progressDialog.dismiss();
        AdCommonUtils.showToast(message);
    }
}
