/*
 * Keeps the id of the last bound account in StoreManager and compares it with the account logged
 * in now. needBind and needRebind never both hold, and both are false when nobody is logged in.
 * bind overwrites the stored id and nothing here clears it, so logging out leaves the old binding
 * in place.
 */
package cn.callalin.calmetec.utils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.StoreManager;

/**
 * Binds the logged-in account to the news reader, so the news under a violation place follows
 * that user. The bound account is kept; another account logged in since must bind again.
 */
public final class ToutiaoBindUtils {

    static final String STORE = "calmetec_toutiao_bind";
    static final String KEY_BOUND_USER = "bound_user";

    private ToutiaoBindUtils() {
    }

    /** A user is logged in and no account was bound yet. */
    public static boolean needBind() {
        return currentUserId() != null && boundUserId() == null;
    }

    /** The bound account is not the one logged in now. */
    public static boolean needRebind() {
        String current = currentUserId();
        String bound = boundUserId();
        // Ids are compared with equals, so the same account logging in again needs no rebind.
        return current != null && bound != null && !bound.equals(current);
    }

    /** Binds the logged-in account; false when nobody is logged in. */
    public static boolean bind() {
        String current = currentUserId();
        if (current == null) {
            return false;
        }
        StoreManager.putString(STORE, KEY_BOUND_USER, current);
        return true;
    }

    private static String boundUserId() {
        return StoreManager.getString(STORE, KEY_BOUND_USER, null);
    }

    private static String currentUserId() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null ? null : user.getCallalinId();
    }
}
