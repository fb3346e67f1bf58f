/*
 * Serves users and follow ids from the server rule and hands a FollowListController to
 * CommonFetchMoreListActivity through FetchMoreArgsCache. show stores the controller under a key
 * and passes that key as the "__box_key__" extra, so the activity finds the controller. The test
 * then waits for two rows and builds row views from the adapter to check labels and chat buttons.
 * The first test lists one's own follows (empty user id) and captures onCountLoaded. The second
 * logs in and turns chat on in the SaturnSdk config, and undoes both in finally because they are
 * shared singletons.
 */
package app.topic;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.CommonFetchMoreListActivity;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.utils.FetchMoreArgsCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The list of followed users, as the common list page shows a controller handed to it: one's own
 * follows with their count, or another user's; a row offers a chat to others only, and only when
 * the community's chat is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class FollowListControllerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Builds the minimal user record the tests store in "community.users": an id and a nickname.
     */
    private static JSONObject user(String userId, String nickname) {
        JSONObject user = new JSONObject();
        user.put("userId", userId);
        user.put("nickname", nickname);
        return user;
    }

    /** Shows the controller's list and waits for its two users. */
    private static void show(String key, final FollowListController controller) throws Exception {
        FetchMoreArgsCache.put(key, "关注的人", controller);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFetchMoreListActivity.class);
        Robolectric.buildActivity(CommonFetchMoreListActivity.class, intent.putExtra("__box_key__", key)).setup();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the loading flag to clear and two rows, so the list is never read
                // mid-load.
                return !controller.loading && controller.getAdapter().getDataList().size() == 2;
            }
        });
    }

    private static View row(FollowListController controller, int position) {
        // Builds a fresh view for the position with no convertView or parent, so each check sees
        // that row freshly bound.
        return controller.getAdapter().getView(position, null, null);
    }

    @Test
    public void showsTheFollowedUsersAndTheirCount() throws Exception {
        List<Object> users = server.server().list("community.users");
        users.add(user("f1", "老王"));
        users.add(user("f2", "小李"));
        List<Object> follows = server.server().list("community.follows");
        // The follows are stored second user first. Row 0 showing the second user's nickname shows
        // that the order follows this list, not the users list.
        follows.add("f2");
        follows.add("f1");
        // -1 stays if onCountLoaded never runs, so a missed callback fails the count check.
        final int[] count = {-1};
        FollowListController controller = new FollowListController("") {
            @Override
            public void onCountLoaded(int loaded) {
                count[0] = loaded;
            }
        };

        show("follow-own", controller);
        assertEquals("小李", ((TextView) row(controller, 0).findViewById(R.id.text_view_label)).getText().toString());
        assertEquals(2, count[0]);
        // Chat is not switched on in this test, so the button stays INVISIBLE.
        assertEquals(View.INVISIBLE, row(controller, 0).findViewById(R.id.chat_button).getVisibility());
    }

    @Test
    public void anotherUsersFollowsOfferAChatToOthersOnly() throws Exception {
        JSONObject other = user("u5", "车友");
        // Another user's follows are read from the "follows" array in that user's own record, with
        // "me" first.
        other.put("follows", new JSONArray(java.util.Arrays.<Object>asList("me", "f3")));
        server.server().list("community.users").add(other);
        AuthUser me = new AuthUser();
        me.setCallalinId("ME");
        AccountManager.getInstance().onLoginSucceed(me);
        SaturnSdk.getInstance().getConfig().chatEnabled = true;
        try {
            FollowListController controller = new FollowListController("u5");
            show("follow-u5", controller);
            // The first row is "me", in the order of the follows array.
            assertEquals("me", controller.getAdapter().getDataList().get(0).getUserId());
            // The login id is "ME" while the row's id is "me". The hidden button here and the
            // visible one on row 1 show the row is treated as the logged-in user.
            assertEquals(View.INVISIBLE, row(controller, 0).findViewById(R.id.chat_button).getVisibility());
            assertEquals(View.VISIBLE, row(controller, 1).findViewById(R.id.chat_button).getVisibility());
        } finally {
            SaturnSdk.getInstance().getConfig().chatEnabled = false;
            AccountManager.getInstance().logout();
        }
    }
}
