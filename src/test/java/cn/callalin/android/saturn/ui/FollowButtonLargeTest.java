/*
 * Logs a user in, seeds the server's "community.follows" list with "u1" and shows a
 * FollowButtonLarge for u1 in a bare activity. Follow state changes in the background, so after
 * each tap the test polls the label until it matches. It then checks the server list, which must
 * be empty after the unfollow and hold "u1" again after the follow. The @After logout stops the
 * login in the AccountManager instance from reaching other tests.
 */
package cn.callalin.android.saturn.ui;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The follow button of a user: it shows the status the server gives, and a tap follows or
 * unfollows the user in the background, the button following along.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class FollowButtonLargeTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void logout() {
        AccountManager.getInstance().logout();
    }

    /**
     * A waitUntil condition that rereads the button's label on every poll and compares it with the
     * expected text.
     */
    private static Callable<Boolean> label(final FollowButtonLarge button, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(button.getTextView().getText().toString());
            }
        };
    }

    @Test
    public void followsAndUnfollowsAUser() throws Exception {
        AuthUser me = new AuthUser();
        me.setCallalinId("me");
        // The login happens before the button is built and given its user id.
        AccountManager.getInstance().onLoginSucceed(me);
        server.server().list("community.follows").add("u1");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FollowButtonLarge button = new FollowButtonLarge(activity);
        button.setUserId("u1");
        activity.setContentView(button);
        // The first label comes from the status read from the server, which already lists "u1" as
        // followed.
        waitUntil(label(button, "已关注"));

        button.performClick();
        // This is the same list object the server keeps, so the asserts below see what each tap
        // changed.
        final List<Object> follows = server.server().list("community.follows");
        waitUntil(label(button, "关注"));
        assertTrue(follows.isEmpty());

        button.performClick();
        waitUntil(label(button, "已关注"));
        assertEquals(1, follows.size());
        assertEquals("u1", follows.get(0));
    }
}
