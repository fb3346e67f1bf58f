/*
 * Seeds three comments, two of them flagged as the user's own. The test then checks that the
 * answer list refuses to open while signed out, opens after a login, loads only those two answers,
 * and opens the topic detail when a row is tapped. start() takes no context, so the intents it
 * fires are read from the shadow of a bare activity built beforehand. The list loads
 * asynchronously through the fragment's CommonFetchMoreController, which the test polls.
 */
package cn.callalin.android.saturn.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.topic.view.UserLatestReplyItem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The user's answers: only for a logged-in user (else the login opens); each answer opens its
 * topic at the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class MyAnswerGroupListActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Resets the shared account singleton, so the signed-out check in the next test holds.
     */
    @After
    public void logout() {
        AccountManager.getInstance().logout();
    }

    /**
     * All answers go to topic 7, and floorName comes from the id, so comment 1 gets "1楼"; myself
     * marks whether the answer counts as the user's, and only those are expected in the list.
     */
    private void reply(int commentId, boolean myself, String content) {
        JSONObject comment = new JSONObject();
        comment.put("commentId", commentId);
        comment.put("topicId", 7);
        comment.put("content", content);
        comment.put("floorName", commentId + "楼");
        comment.put("myself", myself);
        server.server().list("community.comments").add(comment);
    }

    @Test
    public void listsTheUsersAnswersOnceLoggedIn() throws Exception {
        // Seeded in this order so that comment 1 is expected first in the list.
        reply(1, true, "换机油就好");
        reply(2, false, "别人的回答");
        reply(3, true, "去4S店看看");

        Activity userCenter = Robolectric.buildActivity(Activity.class).setup().get();
        MyAnswerGroupListActivity.start();
        Intent login = shadowOf(userCenter).getNextStartedActivity();
        // While signed out, the start goes to some other page rather than the answer list.
        assertTrue(!MyAnswerGroupListActivity.class.getName().equals(login.getComponent().getClassName()));

        // An empty AuthUser is enough for the login to count.
        AccountManager.getInstance().onLoginSucceed(new AuthUser());
        MyAnswerGroupListActivity.start();
        Intent intent = shadowOf(userCenter).getNextStartedActivity();
        assertEquals(MyAnswerGroupListActivity.class.getName(), intent.getComponent().getClassName());
        MyAnswerGroupListActivity activity = Robolectric.buildActivity(MyAnswerGroupListActivity.class, intent).setup().get();
        // Idling lets the fragment transaction commit before findFragmentById runs.
        shadowOf(Looper.getMainLooper()).idle();
        CommonFetchMoreFragment fragment = (CommonFetchMoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        final CommonFetchMoreController controller = fragment.getController();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows: comments 1 and 3, the ones marked myself.
                return controller.getAdapter().getDataList().size() == 2;
            }
        });
        assertEquals("换机油就好", ((CommentListJsonData) controller.getAdapter().getDataList().get(0)).getContent());

        // The row is inflated directly from the adapter with no parent, so its click handling can
        // be tested without a laid-out list.
        UserLatestReplyItem row = (UserLatestReplyItem) controller.getAdapter().getView(0, null, null);
        assertEquals("换机油就好", ((TextView) row.findViewById(R.id.reply_content)).getText().toString());
        row.performClick();
        // The detail intent is read from the answer activity's shadow, since the row's click
        // starts it.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
