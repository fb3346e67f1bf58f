/*
 * Starts a phone change for the logged-in user. The token, new phone, password, check type and
 * captcha answer are posted. The SMS response that comes back is what the validation screen needs
 * to check the code.
 */
package cn.callalin.android.account.api;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's phone: asking to change it sends a code to the new number, which the
 * validation screen checks.
 */
public class PhoneApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://account-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public CheckSmsResponse changePhone(String phone, String password, CheckType checkType, String captchaId,
                                        String captchaCode) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        // Requires a logged-in user: with none, getCurrentUser() returns null and this line throws
        // before any request is made.
        params.add(new NameValuePair("authToken", AccountManager.getInstance().getCurrentUser().getAuthToken()));
        params.add(new NameValuePair("phone", phone));
        params.add(new NameValuePair("password", password));
        // The check type is sent by its enum constant name.
        params.add(new NameValuePair("checkType", checkType.name()));
        params.add(new NameValuePair("captchaId", captchaId));
        params.add(new NameValuePair("captchaCode", captchaCode));
        return httpPost("/api/open/phone/change.htm", params).getData(CheckSmsResponse.class);
    }
}
