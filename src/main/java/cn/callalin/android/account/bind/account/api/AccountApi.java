/*
 * Wraps the account server's phone binding and password recovery endpoints. Each public method
 * names an endpoint and flattens its parameters into alternating names and values. post runs the
 * request through CallalinConfig.execute and converts the fastjson answer into an org.json object.
 * It then hands either that object or the failure's message to the callback through
 * CallalinConfig.postOnUiThread. The recovery calls chain tokens: the captcha id leads to an
 * smsToken, and the smsToken leads to a resetToken, each fed into the next call.
 */
package cn.callalin.android.account.bind.account.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.NameValuePair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The account server's phone binding and password recovery. Each call runs off the main thread and
 * answers its {@link Callback} on the main thread with the answer's data, or the failure's message.
 */
public class AccountApi extends BaseApi {

    /** Told on the main thread how a call ended. */
    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(String message);
    }

    /**
     * The same host and sign key as UserInfoUpdater. They apply to every post below, since each
     * post builds a new AccountApi.
     */
    @Override
    protected String getApiHost() {
        return "https://account-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** Whether the phone is bound already: "bind", the account name "account" and its "appName". */
    public static void checkPhone(String phone, Callback callback) {
        post("/api/open/bind/check-phone.htm", callback, "phone", phone);
    }

    /**
     * openId and accountType are passed through as given, and no argument is checked here.
     */
    public static void bindAccount(String account, String openId, String accountType, String password,
                                   Callback callback) {
        post("/api/open/bind/bind.htm", callback, "account", account, "openId", openId,
                "accountType", accountType, "password", password);
    }

    /** A captcha for the recovery: "captchaId" and the image's "url". */
    public static void fetchCaptcha(Callback callback) {
        post("/api/open/restore/captcha.htm", callback);
    }

    /** The answered captcha gives the "smsToken" the code is sent with. */
    public static void verifyCaptcha(String captchaId, String code, Callback callback) {
        post("/api/open/restore/verify-captcha.htm", callback, "captchaId", captchaId, "code", code);
    }

    /**
     * Asks for a code for the phone, using the smsToken from verifyCaptcha; SmsSendCallback does
     * not read the answer's data.
     */
    public static void sendSmsCode(String smsToken, String phone, Callback callback) {
        post("/api/open/restore/send-sms.htm", callback, "smsToken", smsToken, "phone", phone);
    }

    /** The code sent by SMS gives the "resetToken" the new password is set with. */
    public static void verifySmsCode(String code, String smsToken, Callback callback) {
        post("/api/open/restore/verify-sms.htm", callback, "code", code, "smsToken", smsToken);
    }

    /**
     * Needs the resetToken from verifySmsCode, together with the phone and the new password.
     */
    public static void resetPassword(String resetToken, String phone, String password, Callback callback) {
        post("/api/open/restore/reset-password.htm", callback, "resetToken", resetToken, "phone", phone,
                "password", password);
    }

    /**
     * Takes names and values in pairs, so ("captchaId", id, "code", code) gives two pairs. With an
     * odd count, nameValues[i + 1] throws inside the try, so the callback sees a failure.
     */
    private static void post(final String url, final Callback callback, final String... nameValues) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // data stays null whenever anything in the try throws, and that null is what
                // routes the result to onFailure.
                JSONObject data = null;
                String message = null;
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    for (int i = 0; i < nameValues.length; i += 2) {
                        params.add(new NameValuePair(nameValues[i], nameValues[i + 1]));
                    }
                    com.alibaba.fastjson.JSONObject answer = new AccountApi().httpPost(url, params).getData();
                    // A null data answer becomes an empty object, so a successful call always
                    // reaches onSuccess with a non-null JSONObject.
                    data = new JSONObject(answer == null ? "{}" : answer.toJSONString());
                } catch (Exception e) {
                    message = e.getMessage();
                }
                // Copied into final locals because the inner Runnable can only capture effectively
                // final variables, and data and message are reassigned above.
                final JSONObject result = data;
                final String error = message;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An exception whose message is null still goes to onFailure, with a null
                        // message.
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(error);
                        }
                    }
                });
            }
        });
    }
}
