/*
 * Talks to the wallet service through BaseApi: the overrides give BaseApi its host and sign key,
 * and verifyPassword posts the password and reads the answer.
 */
package cn.callalin.android.wallet.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet service.
 */
public class WalletApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://wallet-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** Whether the wallet's transaction password is this one. */
    public boolean verifyPassword(String password) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        // Sent as the form field "password"; the reply's boolean "data" field is the result.
        // Request failures surface as exceptions, which VerifyPasswordTask turns into a network
        // message.
        params.add(new NameValuePair("password", password));
        return httpPost("/api/open/wallet/verify-password.htm", params).getJsonObject().getBooleanValue("data");
    }
}
