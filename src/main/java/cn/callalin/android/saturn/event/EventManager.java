/*
 * Turns the account module's login and logout broadcasts into LoginEvent and LogoutEvent posts on
 * SaturnEventBus. A lazily created single instance holds the receiver, and init() registers it
 * once on the application context.
 */
package cn.callalin.android.saturn.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.core.config.AppConfig;

public class EventManager {

    private static EventManager instance;
    /**
     * Guards init() so repeated calls do not register the same receiver twice.
     */
    private boolean reg;

    private BroadcastReceiver loginOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Action names are compared ignoring case, and the two checks are independent, so each
            // broadcast posts at most one event.
            if ("cn.callalin.android.account.ACTION_LOGINED".equalsIgnoreCase(intent.getAction())) {
                SaturnEventBus.post(new LoginEvent());
            }
            if ("cn.callalin.android.account.ACTION_LOGOUT".equalsIgnoreCase(intent.getAction())) {
                SaturnEventBus.post(new LogoutEvent());
            }
        }
    };

    private EventManager(){

    }
    public static EventManager getInstance(){
        if(instance==null) {
            instance = new EventManager();
        }
        return instance;
    }

    public void init() {
        if (!reg) {
            reg = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
            filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
            AppConfig.getContext().registerReceiver(loginOutReceiver, filter);
        }
    }
}
