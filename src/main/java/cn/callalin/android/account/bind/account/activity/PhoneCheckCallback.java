/*
 * Delivers the answer of AccountApi.checkPhone to BindPhoneActivity. The progress dialog is
 * dismissed either way; then the data goes to onPhoneCheckResult, or the failure message goes to a
 * toast.
 */
package cn.callalin.android.account.bind.account.activity;

import cn.callalin.android.account.bind.account.api.AccountApi;
import cn.callalin.android.core.utils.AdCommonUtils;

import org.json.JSONObject;

/**
 * The phone check's answer leads to step two.
 */
final class PhoneCheckCallback implements AccountApi.Callback {
    private final BindPhoneActivity activity;

    PhoneCheckCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.progressDialog.dismiss();
        // The data carries bind, account and appName, as the doc of AccountApi.checkPhone lists.
        activity.onPhoneCheckResult(data);
    }

    @Override
    public void onFailure(String message) {
        activity.progressDialog.dismiss();
        AdCommonUtils.showToast(message);
    }
}
