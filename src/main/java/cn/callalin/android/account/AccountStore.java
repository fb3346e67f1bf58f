/*
 * Turns a server user answer into an AuthUser carrying id, token, phone, nickname, avatar and city
 * name. It then logs that user in through AccountManager, which stores the user and notifies
 * listeners.
 */
package cn.callalin.android.account;

import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.data.AuthUser;

/**
 * Keeps the user a login answer names as the app's logged-in account (see {@link AccountManager}).
 */
public class AccountStore {

    public static void saveUserInfo(UserInfoResponse response) {
        AuthUser user = new AuthUser();
        user.setCallalinId(response.getCallalinId());
        user.setAuthToken(response.getAuthToken());
        user.setPhone(response.getPhone());
        user.setNickname(response.getNickname());
        user.setAvatar(response.getAvatar());
        user.setCityName(response.getCityName());
        // Fields not copied here, such as birthday or gender, start unset on the new user.
        AccountManager.getInstance().onLoginSucceed(user);
    }
}
