/*
 * Follows a topic's likes from the detail page to the list of users who liked it and on to one
 * user's page, over topics and zan records seeded in the server's "community.topics" and
 * "community.zans" lists. The strip on the topic row starts CommonFetchMoreListActivity, whose
 * fragment in R.id.container runs a ZanListController for the topic; the tests read rows through
 * that controller's adapter. A list opened with arguments that carry no topic has no controller
 * and shows an error tip instead.
 */
package cn.callalin.android.saturn.topic.detail;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import app.topic.ZanListController;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.CommonFetchMoreListActivity;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.topic.comment.CommentAdapter;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.user.activity.UserProfileActivity;
import cn.callalin.android.user.config.ShowUserProfileConfig;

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
 * The likes of a topic: the "N人赞过" strip of its detail page opens the list of who liked it, a
 * row opens the user's page; a list opened without a topic shows the wrong-argument tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TopicZanListTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * One like: which topic, and the user id and nickname shown in the list and passed on to the
     * profile page.
     */
    private static JSONObject zan(long topicId, String userId, String nickname) {
        JSONObject zan = new JSONObject();
        zan.put("topicId", topicId);
        zan.put("userId", userId);
        zan.put("nickname", nickname);
        return zan;
    }

    private static CommonFetchMoreListActivity open(Intent intent) {
        return Robolectric.buildActivity(CommonFetchMoreListActivity.class, intent).setup().get();
    }

    private static CommonFetchMoreFragment listOf(CommonFetchMoreListActivity activity) {
        // The list fragment is looked up by the container it was added to, and the controller is
        // read from it.
        return (CommonFetchMoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void theStripOfWhoLikedOpensTheirList() throws Exception {
        JSONObject topic = TopicDetailActivityTest.topic(31, "标题");
        // zanCount 2 matches the two seeded likes for topic 31 and is what makes the strip
        // visible.
        topic.put("zanCount", 2);
        server.server().list("community.topics").add(topic);
        List<Object> zans = server.server().list("community.zans");
        zans.add(zan(31, "z1", "小赞"));
        // A like on topic 32 is mixed in; the list for topic 31 must leave it out.
        zans.add(zan(32, "z9", "别的帖子"));
        zans.add(zan(31, "z2", "大赞"));

        final TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                TopicDetailActivityTest.launchIntent(31)).setup().get();
        final CommentAdapter comments = TopicDetailActivityTest.commentsOf(detail);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The topic row only has a TopicViewFrame once the topic is bound, so the wait
                // polls for it before the strip is read.
                return ((TopicDetailView) comments.getView(0, null, null)).getTopicViewFrame() != null;
            }
        });
        View strip = ((TopicDetailView) comments.getView(0, null, null)).getTopicViewFrame().zanUserView;
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.performClick();

        CommonFetchMoreListActivity page = open(shadowOf(detail).getNextStartedActivity());
        final ZanListController controller = (ZanListController) listOf(page).getController();
        // The controller got topic 31 from the strip's intent.
        assertEquals(31, controller.topicId);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows, z1 and z2; topic 32's like is filtered out.
                return controller.getAdapter().getDataList().size() == 2;
            }
        });
        View row = controller.getAdapter().getView(0, null, null);
        // Row 0 is "小赞", the first like seeded for topic 31, so the seeded order is kept.
        assertEquals("小赞", ((TextView) row.findViewById(R.id.text_view_label)).getText().toString());
        row.performClick();
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries a ShowUserProfileConfig in its extras, holding the liker's
        // nickname.
        assertEquals("小赞", ShowUserProfileConfig.fromBundle(profile.getExtras()).getUserInfo().getNickname());
    }

    @Test
    public void aListWithoutTopicShowsTheWrongArgumentTip() {
        // A controller built without a topic puts no topic into its arguments.
        Bundle arguments = new ZanListController().buildArguments();
        Intent intent = new Intent().putExtra("__title__", "赞过的人").putExtra("__arguments__", arguments);
        CommonFetchMoreListActivity page = open(intent.setClass(RuntimeEnvironment.getApplication(), CommonFetchMoreListActivity.class));
        // With no topic in the arguments, the fragment makes no controller and the loading view
        // shows "参数错误".
        assertNull(listOf(page).getController());
        assertEquals("参数错误", ((LoadingDataTipsView) page.findViewById(R.id.loading_tips)).getTipsText());
    }
}
