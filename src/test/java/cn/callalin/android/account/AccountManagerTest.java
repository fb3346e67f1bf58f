package cn.callalin.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * Listeners hear of a login, and of a login that can't happen because the app has no login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class AccountManagerTest {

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
    public void listenersHearOfLoginAndOfALoginWithoutScreen() {
        Recorder recorder = new Recorder();
        AccountManager manager = AccountManager.getInstance();
        manager.addAccountListener(recorder);

        manager.login(RuntimeEnvironment.getApplication(), CheckType.FALSE, "test");
        AuthUser user = new AuthUser();
        user.setCallalinId("u1");
        manager.onLoginSucceed(user);

        assertEquals("[cancelled, login u1]", recorder.events.toString());
        assertTrue(manager.isLogin());
        assertEquals("u1", manager.getCurrentUser().getCallalinId());
    }
}
