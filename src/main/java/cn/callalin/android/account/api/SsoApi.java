/*
 * Two calls that must run in order: checkPassword answers with a session id, and login sends that
 * id with the received code. Both post form pairs and unwrap the data into CommonResponse.
 */
package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.CommonResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The SSO login in two steps: the user name and password open a session, then the code sent for
 * that session logs in and gives the SSO token.
 */
public class SsoApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://account-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * Step one: nothing is logged in yet, only a session that the code can complete.
     */
    public CommonResponse checkPassword(String username, String password) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("username", username));
        params.add(new NameValuePair("password", password));
        return httpPost("/api/open/sso/check-password.htm", params).getData(CommonResponse.class);
    }

    /**
     * Step two: the session id must be the one checkPassword returned.
     */
    public CommonResponse login(String sessionId, String code) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("sessionId", sessionId));
        params.add(new NameValuePair("code", code));
        return httpPost("/api/open/sso/login.htm", params).getData(CommonResponse.class);
    }
}
