/*
 * Wraps the account server's SMS login endpoints on top of BaseApi, which takes its host and
 * signing key from the two overrides. Each call builds form pairs, posts to or gets a path under
 * that host, and unwraps the answer's data into the response type. The screens run these calls
 * through the API executor.
 */
package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The account server's login by SMS: the captcha asked before a code is sent, the code sent to the
 * phone, the login with it, and the user's nickname.
 */
public class AccountApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://account-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public PopupCaptchaResponse getPopupCaptcha() throws Exception {
        // A GET with no parameters; the captcha answer goes back through sendLoginSms.
        return httpGetData("/api/open/captcha/popup.htm", PopupCaptchaResponse.class);
    }

    /** Sends the login code to the phone once the captcha is answered (or skipped). */
    public CheckSmsResponse sendLoginSms(String phone, String captchaId, String captchaCode, boolean skipCaptcha)
            throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("phone", phone));
        params.add(new NameValuePair("captchaId", captchaId));
        params.add(new NameValuePair("captchaCode", captchaCode));
        // The flag is sent as the text true or false. The captcha fields are always added, even
        // when the captcha is skipped.
        params.add(new NameValuePair("skipCaptcha", String.valueOf(skipCaptcha)));
        // The answer carries the SMS id that the validation screen later checks.
        return httpPost("/api/open/sms/send-login.htm", params).getData(CheckSmsResponse.class);
    }

    public UserInfoResponse loginBySms(String smsId, String smsCode) throws Exception {
        // Logging in by SMS is the same check request as checkSms, with the same endpoint and
        // parameters.
        return checkSms(smsId, smsCode);
    }

    /** Checks a code sent by SMS; the user it logs in (or whose phone it changes) comes back. */
    public UserInfoResponse checkSms(String smsId, String smsCode) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("smsId", smsId));
        params.add(new NameValuePair("code", smsCode));
        return httpPost("/api/open/sms/check.htm", params).getData(UserInfoResponse.class);
    }

    public UserInfoResponse updateNickname(String authToken, String nickname) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        // The token identifies the user. The nickname is sent as given; the nickname screen has
        // already trimmed it.
        params.add(new NameValuePair("authToken", authToken));
        params.add(new NameValuePair("nickname", nickname));
        return httpPost("/api/open/user/update-nickname.htm", params).getData(UserInfoResponse.class);
    }
}
