/*
 * Static helper that opens AccountManager's login for the given context, with CheckType.FALSE and
 * the caller's from tag. The private constructor keeps it from being instantiated.
 */
package common;

import android.content.Context;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;

/**
 * Opens the account login, noting where it was asked for.
 */
public final class LoginUtils {

    private LoginUtils() {
    }

    public static void login(Context context, String from) {
        AccountManager.getInstance().login(context, CheckType.FALSE, from);
    }
}
