/*
 * Opens UserBigAvatarActivity the way other screens do: start is called from a host activity, the
 * fired intent is read from the host's shadow, and a new activity is built from it. The login
 * state in AccountManager is set before opening and cleared after each test. That state decides
 * three things the assertions read: the button text, whether changeAvatar shows, and whether
 * clicking setWidget opens the widget web page or a login screen.
 */
package cn.callalin.android.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A user's avatar opens full screen from another screen; someone else's avatar leads to the avatar
 * widget page, one's own can also be changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class UserBigAvatarActivityTest {

    /**
     * AccountManager is reached through getInstance, so the account outlives a single test;
     * logging out keeps one test's user from leaking into the next.
     */
    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
    }

    /**
     * A user carrying only an id is enough here; onLoginSucceed makes it the current account.
     */
    private static void login(String id) {
        AuthUser user = new AuthUser();
        user.setCallalinId(id);
        AccountManager.getInstance().onLoginSucceed(user);
    }

    /**
     * Goes through start rather than building an intent by hand, so the extras are packed exactly
     * as callers pack them.
     */
    private static ActivityController<UserBigAvatarActivity> open(String userId, String avatar, String widget) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserBigAvatarActivity.start(host, userId, avatar, widget);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(UserBigAvatarActivity.class, intent).setup();
    }

    @Test
    public void anotherUsersAvatarLeadsToTheWidgetPage() {
        login("me");
        // Logged in as "me" while viewing u7, so the avatar belongs to someone else.
        UserBigAvatarActivity activity = open("u7", "http://img.example/u7.png", "crown").get();

        assertEquals("用此头像挂件", ((TextView) activity.findViewById(R.id.setWidgetButton)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.changeAvatar).getVisibility());

        // The click is expected to start HTML5WebView with userId and avatar as query parameters
        // of its base URL, and to finish this screen.
        activity.findViewById(R.id.setWidget).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTML5WebView.class.getName(), page.getComponent().getClassName());
        Uri url = Uri.parse(page.getStringExtra(HTML5WebView.INTENT_BASE_URL));
        assertEquals("u7", url.getQueryParameter("userId"));
        assertEquals("http://img.example/u7.png", url.getQueryParameter("avatar"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ownAvatarCanBeChangedAndSignedOutAsksForLogin() {
        login("u7");
        // Viewing one's own avatar, with a null widget.
        UserBigAvatarActivity own = open("u7", "http://img.example/u7.png", null).get();
        assertEquals(View.VISIBLE, own.findViewById(R.id.changeAvatar).getVisibility());
        assertEquals("设置头像挂件", ((TextView) own.findViewById(R.id.setWidgetButton)).getText().toString());

        AccountManager.getInstance().logout();
        // Signed out and with an empty widget string, the button reads differently and the click
        // leads elsewhere.
        UserBigAvatarActivity other = open("u8", "http://img.example/u8.png", "").get();
        assertEquals("试试头像挂件", ((TextView) other.findViewById(R.id.setWidgetButton)).getText().toString());
        other.findViewById(R.id.setWidget).performClick();
        // The started intent carries a __from__ extra naming where it came from, and this screen
        // stays open, unlike in the logged-in case.
        Intent login = shadowOf(other).getNextStartedActivity();
        assertEquals("头像挂件", login.getStringExtra("__from__"));
        assertTrue(!other.isFinishing());
    }

    @Test
    public void noUserIdClosesTheScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserBigAvatarActivity.start(host, null, "http://img.example/x.png", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Only create is run: with no user id the activity is expected to be finishing at once.
        UserBigAvatarActivity activity = Robolectric.buildActivity(UserBigAvatarActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}
