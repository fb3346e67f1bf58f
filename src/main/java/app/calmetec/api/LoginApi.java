/*
 * Wraps the violation service's endpoints for its config and for the 122 account: captcha,
 * password login, sliding-code login and the two-step password reset. Every call except
 * getLoginConfig posts form parameters, then either maps the response data onto a model or reads
 * fields from it. The flows need their calls in order. login carries the captcha the user read
 * along with that captcha session's cookie. getSlidingSession comes before slidingCodeLogin, and
 * sendResetCode comes before resetPassword, which takes the code that was sent.
 */
package app.calmetec.api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.calmetec.entity.Captcha122Model;
import cn.callalin.calmetec.entity.Login122Model;
import cn.callalin.calmetec.entity.Login122Response;

/**
 * The violation service's login side: its service config and the 122 (traffic police) account
 * login it relays, with its captcha.
 */
public class LoginApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://weizhang-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * The service config as JSON text (see LoginConfigManager).
     */
    public String getLoginConfig() throws ApiException, HttpException, InternalException {
        // toJSONString turns the response data back into text, so the caller gets something it can
        // store and parse again.
        return httpGet("/api/open/config/login.htm").getData().toJSONString();
    }

    /**
     * A new captcha for the city's 122 site; type 1 is the login captcha. The cookie keeps the
     * session of an earlier captcha.
     */
    public Captcha122Model getCaptcha(String cityCode, String cookie, int type)
            throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair("cookie", cookie));
        params.add(new NameValuePair("type", String.valueOf(type)));
        return httpPost("/api/open/122/captcha.htm", params).getData(Captcha122Model.class);
    }

    /**
     * Logs in to the 122 account; token is the sliding-code check when the site asks for one.
     */
    public Login122Response login(Login122Model data, String token)
            throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        // The account id goes under the name userId; resetPassword and sendResetCode send their id
        // code under the same name.
        params.add(new NameValuePair("userId", data.getUserId()));
        params.add(new NameValuePair("password", data.getPassword()));
        params.add(new NameValuePair("captcha", data.getCaptcha()));
        params.add(new NameValuePair("cookie", data.getCookie()));
        params.add(new NameValuePair("cityCode", data.getCityCode()));
        params.add(new NameValuePair("token", token));
        return httpPost("/api/open/122/login.htm", params).getData(Login122Response.class);
    }

    /**
     * Sets a new password on the 122 account after checking its holder's name, phone and the code
     * sent to that phone.
     */
    public boolean resetPassword(String cityCode, String idCode, String name, String phone, String code,
                                 String newPassword)
            throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair("userId", idCode));
        params.add(new NameValuePair("name", name));
        params.add(new NameValuePair("phone", phone));
        params.add(new NameValuePair("code", code));
        params.add(new NameValuePair("password", newPassword));
        // The response body is ignored. Success means no exception was thrown, so this either
        // returns true or throws, and never returns false.
        httpPost("/api/open/122/reset-password.htm", params);
        return true;
    }

    /**
     * A login session for the city's 122 site that is checked by its sliding code: the session
     * token and the address of the check page.
     */
    public String[] getSlidingSession(String cityCode) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        com.alibaba.fastjson.JSONObject data = httpPost("/api/open/122/sliding-session.htm", params).getData();
        // The pair is positional: index 0 is the session token later passed to slidingCodeLogin,
        // and index 1 is the check page's address. fastjson's getString gives null for a field the
        // response lacks.
        return new String[]{data.getString("token"), data.getString("url")};
    }

    /**
     * Logs the session in with the passed sliding-code check's data.
     */
    public Login122Response slidingCodeLogin(String token, String checkData)
            throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        // token is element 0 of getSlidingSession's result.
        params.add(new NameValuePair("token", token));
        params.add(new NameValuePair("checkData", checkData));
        return httpPost("/api/open/122/sliding-login.htm", params).getData(Login122Response.class);
    }

    /**
     * Sends a reset code to the phone of the 122 account.
     */
    public boolean sendResetCode(String cityCode, String idCode, String phone)
            throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair("userId", idCode));
        params.add(new NameValuePair("phone", phone));
        // As in resetPassword, the answer is discarded and true is returned whenever the call does
        // not throw.
        httpPost("/api/open/122/reset-code.htm", params);
        return true;
    }
}
