/*
 * Watches for login and logout local broadcasts through a lazily created singleton. init()
 * registers a LoginStateReceiver for both actions with the app's local broadcast manager, and that
 * receiver turns each broadcast into a bus event.
 */
package account;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import cn.callalin.android.core.config.CallalinConfig;

public class LoginStateMonitor {
    public static LoginStateMonitor instance;

    public static LoginStateMonitor getInstance() {
        if (instance == null) {
            instance = new LoginStateMonitor();
        }
        return instance;
    }

    public BroadcastReceiver loginOutReceiver = new LoginStateReceiver(this);
    public IntentFilter loginFilter;

    public void init() {
        // A non-null filter means registration already happened, so repeat init() calls return
        // early and the receiver is never registered twice.
        if (loginFilter != null)
            return;
        loginFilter = new IntentFilter();
        loginFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        loginFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        CallalinConfig.getLocalBroadcastManager().registerReceiver(loginOutReceiver, loginFilter);
    }
}
