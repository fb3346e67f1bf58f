/*
 * Checks that LoginStateMonitor turns AccountManager's login and logout into a LoginEvent and a
 * LogoutEvent on the bus. init and logout are each called twice, yet exactly two events must
 * arrive in order. So a repeated init adds no second delivery, and a logout with no user posts
 * nothing.
 */
package cn.callalin.android.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import account.BusHelper;
import account.LoginEvent;
import account.LoginStateMonitor;
import account.LogoutEvent;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's login and logout broadcasts reach the bus's subscribers as events once the
 * monitor is set up (as the community facade does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class LoginStateMonitorTest {

    /**
     * Both event kinds go into one list so their arrival order can be checked.
     */
    public static class Subscriber {
        final List<Object> events = new ArrayList<>();

        public void onEvent(LoginEvent event) {
            events.add(event);
        }

        public void onEvent(LogoutEvent event) {
            events.add(event);
        }
    }

    @Test
    public void loginAndLogoutBecomeBusEvents() {
        LoginStateMonitor.getInstance().init();
        LoginStateMonitor.getInstance().init();
        Subscriber subscriber = new Subscriber();
        BusHelper.register(subscriber);
        try {
            AuthUser user = new AuthUser();
            user.setCallalinId("u1");
            AccountManager.getInstance().onLoginSucceed(user);
            AccountManager.getInstance().logout();
            AccountManager.getInstance().logout();
            // Runs what was posted to the main looper before the events are counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, subscriber.events.size());
            assertEquals(LoginEvent.class, subscriber.events.get(0).getClass());
            assertEquals(LogoutEvent.class, subscriber.events.get(1).getClass());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the subscriber on the
            // bus for later tests.
            BusHelper.unregister(subscriber);
        }
    }
}
