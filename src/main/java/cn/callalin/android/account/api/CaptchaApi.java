/*
 * Fetches captchas and checks answers against the account host. A captcha fetched here is passed
 * back whole to verifyCaptcha, which reads only its id.
 */
package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.CaptchaResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The account server's captchas: a new one at a screen's captcha address, and the check of an
 * answer, which gives the token that proves it.
 */
public class CaptchaApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://account-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public CaptchaResponse requestCaptcha(String url) throws Exception {
        // The path comes from the caller, so each screen can use its own captcha address under the
        // same host.
        return httpGetData(url, CaptchaResponse.class);
    }

    public String verifyCaptcha(CaptchaResponse captcha, String code) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("captchaId", captcha.getCaptchaId()));
        params.add(new NameValuePair("code", code));
        // Only the token field of the answer's data is returned.
        return httpPost("/api/open/captcha/verify.htm", params).getData().getString("token");
    }
}
