/*
 * Callback set for account events: a login succeeding or being cancelled, the user being updated,
 * logout and verification; every method except cancel carries the AuthUser concerned.
 */
package cn.callalin.android.account.listener;

import cn.callalin.android.account.data.AuthUser;

/**
 * Told of the account's changes by {@link cn.callalin.android.account.AccountManager}.
 */
public interface AccountListener {
    void onLoginSucceed(AuthUser authUser);

    void onLoginCancelled();

    void onUpdateUserSucceed(AuthUser authUser);

    void onLogout(AuthUser authUser);

    void onAccountVerified(AuthUser authUser);
}
