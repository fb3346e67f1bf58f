/*
 * Checks that a login request starts the account login screen, with the caller's tag as the
 * __from__ extra, and that a successful login reaches both the registered AccountListener and
 * local receivers of ACTION_LOGINED. The Recorder and the receiver write into one list, so the
 * assertion also fixes their order. Running the main looper is needed before the check because
 * local broadcasts are delivered there.
 */
package cn.callalin.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.listener.AccountListener;
import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A login opens the account's login screen, tagged with where it comes from; the login it brings is
 * kept and heard of by the listeners and the local receivers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class AccountManagerTest {

    /**
     * Logs only login and cancellation; the other listener events are ignored.
     */
    static class Recorder implements AccountListener {
        final List<String> events = new ArrayList<>();

        public void onLoginSucceed(AuthUser authUser) {
            events.add("login " + authUser.getCallalinId());
        }

        public void onLoginCancelled() {
            events.add("cancelled");
        }

        public void onUpdateUserSucceed(AuthUser authUser) {
        }

        public void onLogout(AuthUser authUser) {
        }

        public void onAccountVerified(AuthUser authUser) {
        }
    }

    @Test
    public void loginOpensTheLoginScreenAndALoginIsHeardOf() {
        final Recorder recorder = new Recorder();
        AccountManager manager = AccountManager.getInstance();
        manager.addAccountListener(recorder);
        // The receiver writes into the recorder's list, so one string shows both events and their
        // order.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                recorder.events.add("broadcast " + intent.getAction());
            }
        }, new IntentFilter(AccountManager.ACTION_LOGINED));

        // Signing in through the application context; the third argument comes back as the
        // __from__ extra.
        manager.login(RuntimeEnvironment.getApplication(), CheckType.FALSE, "test");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountManager.LOGIN_ACTIVITY, login.getComponent().getClassName());
        assertEquals("test", login.getStringExtra("__from__"));

        AuthUser user = new AuthUser();
        user.setCallalinId("u1");
        manager.onLoginSucceed(user);
        // Delivers the pending local broadcast. The listener was already called during
        // onLoginSucceed, which is why its entry comes first.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[login u1, broadcast " + AccountManager.ACTION_LOGINED + "]",
                recorder.events.toString());
        assertTrue(manager.isLogin());
        assertEquals("u1", manager.getCurrentUser().getCallalinId());
    }
}
