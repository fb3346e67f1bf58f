/*
 * Forwards to init on the shared LoginStateMonitor instance.
 */
package app.user;

import account.LoginStateMonitor;

/**
 * Starts the user-info module: login and logout broadcasts reach its bus from then on.
 */
public class UserInfoManager {

    public static void init() {
        LoginStateMonitor.getInstance().init();
    }
}
