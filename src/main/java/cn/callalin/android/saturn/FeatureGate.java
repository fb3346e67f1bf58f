/*
 * Static checks used before community actions that need a user. check looks for a current user in
 * AccountManager; if there is none, it opens the login screen through startLogin and returns true
 * so that the caller stops. The other methods are aliases of startLogin or check.
 */
package cn.callalin.android.saturn;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * The login gate of the community's actions: an action that needs a user (replying, following,
 * reporting, keeping a topic) goes on only when someone is logged in; otherwise the login screen
 * opens, tagged with the action's name.
 */
public class FeatureGate {

    private static boolean loggedIn() {
        return AccountManager.getInstance().getCurrentUser() != null;
    }

    /** Opens the login screen for the named action. */
    public static void startLogin(String from) {
        Activity activity = CallalinConfig.getCurrentActivity();
        // Falls back to the application context when no activity is current.
        Context context = activity != null ? activity : CallalinConfig.getContext();
        // from travels with the login request as the action's name.
        AccountManager.getInstance().login(context, CheckType.FALSE, from);
    }

    public static void requestLogin(String from) {
        startLogin(from);
    }

    public static void showLogin(String from) {
        startLogin(from);
    }

    /**
     * True when the action must stop: nobody is logged in, and the login screen opens (a liked
     * reply stops on true: {@code if (FeatureGate.check("回复点赞")) return;}).
     */
    public static boolean check(String from) {
        if (loggedIn()) {
            // When someone is logged in, nothing opens and the action goes on.
            return false;
        }
        // Opens the login without waiting. The caller stops now, and nothing here reruns the
        // action after login.
        startLogin(from);
        return true;
    }

    /** True when the action must stop for a login (which then opens). */
    public static boolean isBlocked(String from) {
        return check(from);
    }

    /**
     * Same as check: true means stop.
     */
    public static boolean isDisabled(String from) {
        return check(from);
    }

    /** True when a login was needed (and opened), false when someone is logged in. */
    public static boolean loginIfNeeded(String from) {
        return check(from);
    }
}
