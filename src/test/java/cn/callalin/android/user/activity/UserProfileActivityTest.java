/*
 * Opens the user profile page through its static start method and builds the activity from the
 * intent that was started. The stub server's user and school lists are keyed by the user's id and
 * filled with entry(). The page fills its location and school header after an asynchronous load,
 * so tests poll for the header to become visible before reading it. tearDown logs out the account
 * singleton because the first test logs in.
 */
package cn.callalin.android.user.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.user.config.ExtraProfileConfig;
import cn.callalin.android.user.config.ShowUserProfileConfig;
import cn.callalin.android.user.data.UserInfo;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * A user's profile page opens from another screen with the user it shows; the user's city and
 * driving school come from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class UserProfileActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
    }

    /**
     * Builds a profile config carrying only the id and nickname; the rest of the user comes from
     * the server lists.
     */
    private static ShowUserProfileConfig configOf(String id, String name) {
        UserInfo info = new UserInfo();
        info.setCallalinId(id);
        info.setNickname(name);
        ShowUserProfileConfig config = new ShowUserProfileConfig();
        config.setUserInfo(info);
        return config;
    }

    /**
     * Reads the arguments two at a time as a key and then a value, so entry("a", "1", "b", "2")
     * gives {"a":"1","b":"2"}. An odd count throws ArrayIndexOutOfBoundsException at pairs[i + 1].
     */
    private static JSONObject entry(String... pairs) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put(pairs[i], pairs[i + 1]);
        }
        return json;
    }

    @Test
    public void profileShowsTheUserWithCityAndSchool() throws Exception {
        // An empty AuthUser is logged in before the page opens.
        AccountManager.getInstance().onLoginSucceed(new AuthUser());
        // u7 has a user city of its own and a school in another city; u8 has an empty city in both
        // records.
        server.server().list("community.users").add(entry("callalinId", "u7", "cityName", "北京"));
        server.server().list("community.users").add(entry("callalinId", "u8", "cityName", ""));
        server.server().list("communityrest.schools").add(entry("userId", "u7", "name", "东方驾校", "cityName", "天津"));
        server.server().list("communityrest.schools").add(entry("userId", "u8", "name", "西城驾校", "cityName", ""));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The ExtraProfileConfig passed here is replaced by null in the later calls; start accepts
        // both.
        UserProfileActivity.start(host, configOf("u7", "小明"), new ExtraProfileConfig());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());

        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // The name comes straight from the config, so it is checked without waiting.
        assertEquals("小明", ((TextView) activity.findViewById(R.id.user__name)).getText().toString());
        View header = activity.findViewById(R.id.user__location_school);
        // The header becomes visible only after the server data arrives, so it is polled.
        waitUntil(() -> header.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, header.getVisibility());
        // The user's own city wins over the school's.
        assertEquals("北京", ((TextView) activity.findViewById(R.id.location_text)).getText().toString());
        assertEquals("东方驾校", ((TextView) activity.findViewById(R.id.school_name)).getText().toString());

        // A user without a city shows the school alone, with no empty city or divider.
        UserProfileActivity.start(host, configOf("u8", "小红"), null);
        // The second page is built from the next intent started on the same host.
        UserProfileActivity other = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("小红", ((TextView) other.findViewById(R.id.user__name)).getText().toString());
        waitUntil(() -> other.findViewById(R.id.user__location_school).getVisibility() == View.VISIBLE);
        assertEquals("西城驾校", ((TextView) other.findViewById(R.id.school_name)).getText().toString());
        // With empty city fields in both records, the location text and the center_view divider
        // are both GONE.
        assertEquals(View.GONE, other.findViewById(R.id.location_text).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.center_view).getVisibility());
    }

    @Test
    public void theSignedInUsersOwnPageShowsTheirName() {
        AuthUser user = new AuthUser();
        user.setCallalinId("u6");
        user.setNickname("小李");
        ShowUserProfileConfig config = new ShowUserProfileConfig();
        // The page gets its name from a UserInfo built from the AuthUser; no server entry is
        // needed for it.
        config.setUserInfo(new UserInfo(user));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserProfileActivity.start(host, config, null);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("小李", ((TextView) activity.findViewById(R.id.user__name)).getText().toString());
    }

    @Test
    public void startedWithoutAnActivityOpensInANewTask() {
        // With a null activity the start is recorded on the application, and outside an activity
        // it must carry FLAG_ACTIVITY_NEW_TASK.
        UserProfileActivity.start(null, configOf("u9", "小刚"), null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // ShowUserProfileConfig.fromBundle rebuilds the config from the extras, so the user id
        // survives the round trip through the intent.
        assertEquals("u9", ShowUserProfileConfig.fromBundle(intent.getExtras()).getUserInfo().getCallalinId());
    }
}
