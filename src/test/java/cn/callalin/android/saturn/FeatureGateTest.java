/*
 * Checks FeatureGate's three calls against AccountManager's login state: signed out, each returns
 * true for its action name; after onLoginSucceed with an id and a token, each returns false.
 */
package cn.callalin.android.saturn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The community's login gate: an action goes on for a logged-in user only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class FeatureGateTest {

    @Test
    public void actionsWaitForALogin() {
        // Logging out first makes the result independent of any user an earlier test left behind;
        // the logout at the end does the same for later tests.
        AccountManager.getInstance().logout();
        assertTrue(FeatureGate.check("回复点赞"));
        assertTrue(FeatureGate.isBlocked("点击关注"));
        assertTrue(FeatureGate.loginIfNeeded("问答回复列表"));

        AuthUser user = new AuthUser();
        user.setCallalinId("u1");
        user.setAuthToken("t1");
        AccountManager.getInstance().onLoginSucceed(user);
        assertFalse(FeatureGate.check("回复点赞"));
        assertFalse(FeatureGate.isBlocked("点击关注"));
        assertFalse(FeatureGate.loginIfNeeded("问答回复列表"));
        AccountManager.getInstance().logout();
    }
}
