/*
 * Translates the two account broadcast actions into bus events: a login broadcast posts a
 * LoginEvent and a logout broadcast posts a LogoutEvent through BusHelper.
 */
package account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginStateReceiver extends BroadcastReceiver {
    public final LoginStateMonitor monitor;

    public LoginStateReceiver(LoginStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Action matching ignores case. A null action or any other action fails both checks and
        // posts nothing.
        if ("cn.callalin.android.account.ACTION_LOGINED".equalsIgnoreCase(intent.getAction())) {
            // 用户登录事件
            BusHelper.post(new LoginEvent());
        }
        if ("cn.callalin.android.account.ACTION_LOGOUT".equalsIgnoreCase(intent.getAction())) {
            // 用户登出事件
            BusHelper.post(new LogoutEvent());
        }
    }
}
