/*
 * Posts the editable profile fields of an UpdateUserInfo, with the current auth token, to the
 * account server's user update endpoint. It turns the answer's data back into an UpdateUserInfo.
 * The host and sign key come from the two overrides that BaseApi reads.
 */
package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the logged-in user's profile to the account server; the profile it keeps comes back.
 */
public class UserInfoUpdater extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://account-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * Each field is sent as a name-value pair even when it is null. weChatUserEntity is not among
     * the fields sent.
     */
    public UpdateUserInfo update(UpdateUserInfo info) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("authToken", TokenApi.authToken()));
        params.add(new NameValuePair("nickname", info.getNickname()));
        params.add(new NameValuePair("avatar", info.getAvatar()));
        params.add(new NameValuePair("birthday", info.getBirthday()));
        // A null gender is sent as a null value; otherwise the constant's name is sent, so Female
        // gives "Female".
        params.add(new NameValuePair("gender", info.getGender() == null ? null : info.getGender().name()));
        params.add(new NameValuePair("cityCode", info.getCityCode()));
        params.add(new NameValuePair("cityName", info.getCityName()));
        params.add(new NameValuePair("description", info.getDescription()));
        return httpPost("/api/open/user/update.htm", params).getData(UpdateUserInfo.class);
    }
}
