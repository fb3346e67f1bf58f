/*
 * Posts third-party account data to the account host in the logged-in user's name. fetchToken
 * returns the whole ApiResponse instead of unwrapped data and declares the three core exception
 * types. bindThirdParty unwraps the answer into the profile type that
 * AccountManager.updateUserInfo takes. Both take the user's token from authToken().
 */
package cn.callalin.android.account.api;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The binding of a third-party account to the logged-in user: the server hands a token for the
 * account the platform answered with (error 20029, with the token, when another user has it
 * bound), and binds the account of a token to the user, taking it from the other user if forced.
 */
public class TokenApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://account-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * Returns the response as the server answered it, leaving the caller to pick out the token.
     */
    public ApiResponse fetchToken(ThirdLoginRequest request) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("authToken", authToken()));
        params.add(new NameValuePair("thirdParty", request.getThirdParty()));
        params.add(new NameValuePair("appId", request.getAppId()));
        params.add(new NameValuePair("openId", request.getOpenId()));
        params.add(new NameValuePair("unionId", request.getUnionId()));
        params.add(new NameValuePair("nickname", request.getNickname()));
        params.add(new NameValuePair("avatar", request.getAvatar()));
        params.add(new NameValuePair("gender", request.getGender()));
        return httpPost("/api/open/third-party/token.htm", params);
    }

    public UpdateUserInfo bindThirdParty(String token, boolean force) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("authToken", authToken()));
        params.add(new NameValuePair("token", token));
        // Force is sent as the text true or false; true asks the server to take the binding from
        // the other user.
        params.add(new NameValuePair("force", String.valueOf(force)));
        return httpPost("/api/open/third-party/bind.htm", params).getData(UpdateUserInfo.class);
    }

    /**
     * Null when no one is logged in; unlike PhoneApi's lookup, this one never throws for a
     * logged-out user.
     */
    public static String authToken() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null ? null : user.getAuthToken();
    }
}
