/*
 * Opens TopicDetailActivity through its launch method under Robolectric, against StubServerRule
 * lists of topics and comments that the tests seed beforehand and read after each action. The
 * helpers topic and reply build the server rows. launchIntent, commentsOf and authorShown are
 * public and static so that PublishTopicActivityTest can reach the same page and rows. Tests that
 * sign in, or that change the SDK config, undo this in finally blocks, because AccountManager and
 * SaturnSdk are shared singletons. Each check polls with waitUntil until the asynchronous load or
 * update shows in the adapter, the views or the stored JSON.
 */
package cn.callalin.android.saturn.topic.detail;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.topic.PublishTopicActivityTest;
import cn.callalin.android.saturn.topic.comment.CommentAdapter;
import cn.callalin.android.saturn.topic.comment.HotCommentsView;
import cn.callalin.android.saturn.topic.reply.ReplyTopicLayoutActivity;
import cn.callalin.android.saturn.topic.view.TopicTitleViewImpl;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.SaturnPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The topic detail page, opened as a list row opens it: the topic and its replies from the
 * server, a reply published from its reply page joins them with its author, the zan button likes the topic, the favor
 * button keeps it and takes it back, the more button opens its menu; a topic the server no
 * longer has closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TopicDetailActivityTest {

    /**
     * Each test gets its own server. The JSON objects added to its lists are the ones the server
     * reads and updates, which is why some tests keep a reference to an object and poll it.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * A topic row in club 5 with type 100, zan enabled and author u1 named "作者". The tests check
     * that name as the topic's author.
     */
    static JSONObject topic(long id, String title) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", id);
        topic.put("clubId", 5);
        topic.put("topicType", 100);
        topic.put("title", title);
        topic.put("content", "内容" + id);
        topic.put("zanable", true);
        JSONObject author = new JSONObject();
        author.put("userId", "u1");
        author.put("name", "作者");
        topic.put("author", author);
        return topic;
    }

    /**
     * A reply row whose floorName is its id followed by "楼" (2 gives "2楼"). Its author u2 is
     * distinct from the topic's author.
     */
    private static JSONObject reply(int id, long topicId, String content) {
        JSONObject reply = new JSONObject();
        reply.put("commentId", id);
        reply.put("topicId", topicId);
        reply.put("content", content);
        reply.put("floorName", id + "楼");
        JSONObject author = new JSONObject();
        author.put("userId", "u2");
        author.put("name", "回复者");
        reply.put("author", author);
        return reply;
    }

    /**
     * Lets launch build the intent from Params, then reads the intent back as Robolectric recorded
     * it, so tests open the page exactly as the app does.
     */
    public static Intent launchIntent(long topicId) {
        Application app = RuntimeEnvironment.getApplication();
        TopicDetailActivity.launch(app, new Params(100, topicId, 0L));
        return shadowOf(app).getNextStartedActivity();
    }

    public static CommentAdapter commentsOf(TopicDetailActivity activity) {
        ListView list = ((SaturnPullToRefreshListView) activity.findViewById(R.id.tieba_single_listview)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once headers are added, so the
        // wrapper is unwrapped to reach the CommentAdapter.
        return (CommentAdapter) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    @Test
    public void showsTheTopicAndItsReplies() throws Exception {
        List<Object> topics = server.server().list("community.topics");
        topics.add(topic(1, "标题一"));
        List<Object> comments = server.server().list("community.comments");
        comments.add(reply(1, 1, "第一条回复"));
        comments.add(reply(2, 1, "第二条回复"));

        final TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, launchIntent(1)).setup().get();
        final CommentAdapter adapter = commentsOf(activity);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both seeded replies for topic 1 must be loaded before their order and content
                // are checked.
                return adapter.getDataList().size() == 2;
            }
        });
        assertEquals("第一条回复", adapter.getDataList().get(0).getContent());
        // Position 0 of the CommentAdapter is the topic itself, rendered as a TopicDetailView, not
        // as a reply.
        assertEquals("标题一", ((TopicDetailView) adapter.getView(0, null, null)).getTopicViewFrame().topicTitle.getText().toString());
    }

    /** The name a shown row (the topic or a reply) gives its author. */
    public static String authorShown(CommentAdapter adapter, int position) {
        View row = adapter.getView(position, null, null);
        // The topic row and the reply rows keep the title view under different ids, so the id is
        // chosen by position, with 0 being the topic.
        TopicTitleViewImpl title = (TopicTitleViewImpl) row.findViewById(position == 0 ? R.id.topic_title_view : R.id.topicTitle);
        return title.getNameView().getNameTextView().getText().toString();
    }

    @Test
    public void aReplyPublishedFromTheReplyPageJoinsTheListAndTheTopicIsLiked() throws Exception {
        // The same object is stored on the server, so polling its zanCount below sees the server's
        // own update.
        final JSONObject liked = topic(2, "标题二");
        server.server().list("community.topics").add(liked);
        PublishTopicActivityTest.signIn(server, "me", "小明");
        // The finally block logs out, so the sign-in does not carry over into later tests through
        // the AccountManager singleton.
        try {
            final TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, launchIntent(2)).setup().get();
            final CommentAdapter adapter = commentsOf(activity);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Waits for the topic header and for the list to be shown before reading row
                    // 0.
                    return adapter.getHeadersCount() > 0 && activity.findViewById(R.id.tieba_single_listview).getVisibility() == View.VISIBLE;
                }
            });
            assertEquals("作者", authorShown(adapter, 0));

            // the topic's reply button opens the reply page, which publishes the reply
            ((TopicDetailView) adapter.getView(0, null, null)).getTopicViewFrame().reply.performClick();
            // The reply page is built from the intent the reply button started, so it carries
            // whatever the detail page passed to it.
            ReplyTopicLayoutActivity reply = Robolectric.buildActivity(ReplyTopicLayoutActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            ((EditText) reply.findViewById(R.id.saturn__reply_content)).setText("刚发的回复");
            reply.findViewById(R.id.saturn__reply_send).performClick();
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The new reply reaches the open page through posted callbacks, so each poll
                    // idles the main looper.
                    shadowOf(Looper.getMainLooper()).idle();
                    return adapter.getDataList().size() == 1;
                }
            });
            assertEquals("刚发的回复", adapter.getDataList().get(0).getContent());
            // Positions in the CommentAdapter count the headers, so the first reply sits at
            // getHeadersCount(). Its author is expected to be the signed-in nickname.
            assertEquals("小明", authorShown(adapter, adapter.getHeadersCount()));

            // the topic opened again lists it with its author
            TopicDetailActivity again = Robolectric.buildActivity(TopicDetailActivity.class, launchIntent(2)).setup().get();
            // A freshly opened page reloads from the server, showing that the reply was stored
            // with its author and not only added locally.
            final CommentAdapter replies = commentsOf(again);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return replies.getDataList().size() == 1;
                }
            });
            assertEquals("小明", authorShown(replies, replies.getHeadersCount()));

            activity.findViewById(R.id.zan_icon_iv).performClick();
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The server is expected to raise the stored topic's zanCount from none to 1
                    // on the click, and the icon to turn selected.
                    return liked.getIntValue("zanCount") == 1;
                }
            });
            assertTrue(activity.findViewById(R.id.zan_icon_iv).isSelected());
        } finally {
            AccountManager.getInstance().logout();
        }
    }

    @Test
    public void withTheNewestFirstASentReplyStaysFirstWhenMoreRepliesLoad() throws Exception {
        server.server().list("community.topics").add(topic(5, "标题五"));
        List<Object> comments = server.server().list("community.comments");
        // Seeds 21 replies, one more than the first load is waited for below, so a second page is
        // left for loadMore.
        for (int i = 1; i <= 21; i++) {
            comments.add(reply(i, 5, "回复" + i));
        }
        ((JSONObject) comments.get(0)).put("zanCount", 1); // a hot reply, so the sent one goes to the hot ones
        // Turns on newest-first ordering through the shared SDK config. The finally block turns it
        // off again so other tests keep the default.
        SaturnSdk.getInstance().getConfig().defaultDescComment = true;
        PublishTopicActivityTest.signIn(server, "me", "小明");
        try {
            final TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, launchIntent(5)).setup().get();
            final CommentAdapter adapter = commentsOf(activity);
            // 20 of the 21 replies are expected on first load, with one still left on the server.
            waitUntil(() -> adapter.getDataList().size() == 20);
            // The last header row is taken as the HotCommentsView. Waiting until it has comments
            // means the hot reply set up above was loaded.
            final HotCommentsView hot = (HotCommentsView) adapter.getView(adapter.getHeadersCount() - 1, null, null);
            waitUntil(hot::hasComments);

            ((TopicDetailView) adapter.getView(0, null, null)).getTopicViewFrame().reply.performClick();
            ReplyTopicLayoutActivity reply = Robolectric.buildActivity(ReplyTopicLayoutActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            ((EditText) reply.findViewById(R.id.saturn__reply_content)).setText("刚发的回复");
            reply.findViewById(R.id.saturn__reply_send).performClick();
            // 22 on the server is the 21 seeded replies plus the sent one, so the send is complete
            // before more are loaded.
            waitUntil(() -> comments.size() == 22);

            activity.loadMore(); // the list scrolled to its end
            // After loadMore, the list is expected to hold all 22 replies on the server. With
            // newest first, the sent reply must still head the list.
            waitUntil(() -> adapter.getDataList().size() == 22);
            assertEquals("刚发的回复", adapter.getDataList().get(0).getContent());
        } finally {
            SaturnSdk.getInstance().getConfig().defaultDescComment = false;
            AccountManager.getInstance().logout();
        }
    }

    @Test
    public void aTopicTheServerNoLongerHasClosesThePage() throws Exception {
        // Topic 99 was never added to the server's topics, so the page is expected to close on its
        // own.
        ActivityController<TopicDetailActivity> page = Robolectric.buildActivity(TopicDetailActivity.class, launchIntent(99)).setup();
        final TopicDetailActivity activity = page.get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(activity.isFinishing());
        page.destroy(); // as the system does with a finished page, so its receivers go
    }

    @Test
    public void theFavorButtonKeepsTheTopicAndTakesItBack() throws Exception {
        final JSONObject kept = topic(3, "标题三");
        // The topic starts with favorable true. The clicks below are expected to flip this stored
        // flag each time the button's selection changes.
        kept.put("favorable", true);
        server.server().list("community.topics").add(kept);
        PublishTopicActivityTest.signIn(server, "me", "小明");
        try {
            TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, launchIntent(3)).setup().get();
            final View favor = activity.findViewById(R.id.saturn__detail_favor);
            // The favor button is waited on until it is enabled before the first click.
            waitUntil(favor::isEnabled);
            // Clicks go to the surrounding _ll layout, while selection is read from the inner
            // favor view.
            activity.findViewById(R.id.saturn__detail_favor_ll).performClick();
            waitUntil(favor::isSelected);
            // After keeping the topic, the stored flag is expected false, and after taking it
            // back, true again.
            assertFalse(kept.getBooleanValue("favorable"));
            activity.findViewById(R.id.saturn__detail_favor_ll).performClick();
            waitUntil(() -> !favor.isSelected());
            assertTrue(kept.getBooleanValue("favorable"));

            // the more button opens the topic's menu
            ((NavigationBarLayout) activity.findViewById(R.id.navigation_bar)).getRightPanel().getChildAt(0).performClick();
            // The first child of the right panel is the more button, and its menu is expected as
            // the application's latest popup, showing.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        } finally {
            AccountManager.getInstance().logout();
        }
    }
}
