/*
 * Tests the reply page by seeding the stub server's "community.comments" list and opening
 * CommentDetailFragment in FragmentContainerActivity. The page is opened either by tapping a reply
 * on its topic page or directly through startFragment. Each test reads the fragment's data list as
 * comment ids, with -1 for rows that are not comments. The tests cover the order of rows, loading
 * more at the list's end, local broadcasts that add or remove rows, a like round trip, and the
 * page closing on missing arguments or a deleted reply. Every broadcast is followed by idling the
 * main looper, so receivers run before the asserts.
 */
package comment;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.refactor.comment.model.viewmodel.CommentDetailHintViewModel;
import cn.callalin.android.saturn.refactor.detail.data.CommentDetailParams;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseCommentViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServerRule;

/**
 * The reply page: a reply with its hot replies and the replies to it, opened in the community's
 * fragment container as the app opens a fragment page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CommentDetailFragmentTest {

    /**
     * A fresh stub server for each test, so seeded comments never carry over.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Adds a reply to topic 5 with type 100. replyCommentId names the reply it answers, and
     * zanCount is its like count. Content and author are built from the id, so comment(22, 11, 3)
     * adds reply 22 to 11 with 3 likes, written by "用户22".
     */
    private void comment(long commentId, long replyCommentId, int zanCount) {
        server.server().list("community.comments").add(JSON.parseObject("{\"commentId\":" + commentId
                + ",\"topicId\":5,\"type\":100,\"replyCommentId\":" + replyCommentId + ",\"zanCount\":" + zanCount
                + ",\"content\":\"回复" + commentId + "\",\"author\":{\"userId\":\"u" + commentId + "\",\"name\":\"用户" + commentId + "\"}}"));
    }

    /**
     * startFragment records its intent on the application's shadow, and building the container
     * from that intent attaches the fragment. Null params give null arguments, which lets a test
     * open the page with nothing to show.
     */
    private static FragmentContainerActivity open(CommentDetailParams params) {
        Application app = RuntimeEnvironment.getApplication();
        FragmentContainerActivity.startFragment(app, CommentDetailFragment.class, "回复详情",
                params == null ? null : CommentDetailFragment.newArguments(params), true);
        return Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    private static CommentDetailParams params(long commentId) {
        CommentDetailParams params = new CommentDetailParams();
        params.setCommentId(commentId);
        return params;
    }

    /**
     * The container places the fragment in R.id.container.
     */
    private static CommentDetailFragment page(FragmentContainerActivity activity) {
        return (CommentDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * LocalBroadcastManager delivers through a handler on the main looper, so idling it is what
     * makes the receivers run before the caller asserts.
     */
    private static void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Maps each row to its comment id, with -1 for any row that is not a comment view model, such
     * as the hint. This lets a whole page be compared as one list.
     */
    private static List<Long> ids(List<TopicDetailBaseViewModel> rows) {
        List<Long> ids = new ArrayList<>();
        for (TopicDetailBaseViewModel row : rows) {
            ids.add(row instanceof TopicDetailBaseCommentViewModel
                    ? ((TopicDetailBaseCommentViewModel) row).getCommentListJsonData().getCommentId() : -1L);
        }
        return ids;
    }

    @Test
    public void aReplyTappedOnItsTopicsPageShowsWithItsHotRepliesTheHintAndItsRepliesAndOpensItsTopic() throws Exception {
        // Reply 11 has four replies with 0, 3, 0 and 7 likes. Reply 31 answers 12 and must stay
        // off this page.
        comment(11, 0, 0);
        comment(21, 11, 0);
        comment(22, 11, 3);
        comment(23, 11, 0);
        comment(24, 11, 7);
        comment(31, 12, 9);
        // A tap on the reply's row of its topic's detail page opens its reply page.
        CommentMenuTest.replyRow(server, 5, 11).getChildAt(0).performClick();
        final CommentDetailFragment page = page(Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get());
        // The 8 rows are the reply, its two liked replies, the hint, and all four replies.
        waitUntil(() -> page.getDataList().size() == 8);

        // The liked replies come first by likes (24 with 7, then 22 with 3), and unliked ones are
        // not among them. After the hint, all replies follow by id, so 22 and 24 appear twice.
        assertEquals(java.util.Arrays.asList(11L, 24L, 22L, -1L, 21L, 22L, 23L, 24L), ids(page.getDataList()));
        assertTrue(page.getDataList().get(3) instanceof CommentDetailHintViewModel);
        NavigationBarLayout nav = page.getView().findViewById(R.id.nav);
        assertEquals("回复详情", nav.getTitleView().getText().toString());
        // The topic button is the last child of the navigation bar's right panel.
        TextView openTopic = (TextView) nav.getRightPanel().getChildAt(nav.getRightPanel().getChildCount() - 1);
        assertEquals("查看话题", openTopic.getText().toString());
        openTopic.performClick();
        Intent topicPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topicPage.getComponent().getClassName());
    }

    @Test
    public void theRepliesAfterTheFirstPageComeWhenTheListEndsIsReached() throws Exception {
        comment(11, 0, 0);
        // Adds 25 replies to 11, with ids 100 to 124 and no likes.
        for (int i = 0; i < 25; i++) {
            comment(100 + i, 11, 0);
        }
        final CommentDetailFragment page = page(open(params(11)));
        // 21 rows is the reply plus a first page of 20 replies; with no liked replies there is no
        // hint row.
        waitUntil(() -> page.getDataList().size() == 21);

        XRecyclerView list = page.getView().findViewById(R.id.ui_framework__xrecycler_view);
        // Scrolling to the last row and idling lays it out; reporting SCROLL_STATE_IDLE then
        // triggers the list's load of the next page.
        list.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The 5 remaining replies bring 21 up to 26, and the last of them is 124.
        waitUntil(() -> page.getDataList().size() == 26);
        assertEquals(124L, ids(page.getDataList()).get(25).longValue());
    }

    @Test
    public void aReplyPublishedInTheTopicJoinsBeforeTheRepliesAndADeletedOneLeaves() throws Exception {
        comment(11, 0, 0);
        // Reply 21 has 2 likes, so it shows both as a liked reply and among the replies.
        comment(21, 11, 2);
        comment(22, 11, 0);
        CommentDetailParams fromTopic = params(11);
        fromTopic.setFrom(2);
        final CommentDetailFragment page = page(open(fromTopic));
        // The 5 rows are 11, liked 21, the hint, 21 and 22.
        waitUntil(() -> page.getDataList().size() == 5);
        // With from 2 the page offers no "查看话题".
        NavigationBarLayout nav = page.getView().findViewById(R.id.nav);
        assertEquals(0, nav.getRightPanel().getChildCount());

        CommentListJsonData published = JSON.parseObject(
                "{\"commentId\":40,\"topicId\":5,\"content\":\"新回复\",\"author\":{\"userId\":\"me\",\"name\":\"我\"}}",
                CommentListJsonData.class);
        // The action and extra key must match the ones the fragment listens for, or the broadcast
        // is ignored.
        Intent sent = new Intent("cn.callalin.android.saturn.ACTION_SEND_REPLY_SUCCESS");
        sent.putExtra("__comment_list_json_data__", published);
        broadcast(sent);
        // The published reply 40 goes in right after the hint, ahead of the existing replies.
        assertEquals(java.util.Arrays.asList(11L, 21L, -1L, 40L, 21L, 22L), ids(page.getDataList()));

        // The only hot reply goes: its rows and the hint leave with it.
        Intent deleted = new Intent("cn.callalin.android.saturn.ACTION_COMMENT_DELETED");
        deleted.putExtra("__comment_id__", 21L);
        // Deleting 21 removes both of its rows and, since no liked reply remains, the hint as
        // well: 11, 21, -1, 40, 21, 22 becomes 11, 40, 22.
        broadcast(deleted);
        assertEquals(java.util.Arrays.asList(11L, 40L, 22L), ids(page.getDataList()));

        // The same intent is reused with the page's own reply id, and that deletion finishes the
        // activity.
        deleted.putExtra("__comment_id__", 11L);
        broadcast(deleted);
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReplyOnThePageOpensNothingAndIsLikedOnTheServer() throws Exception {
        comment(11, 0, 0);
        comment(21, 11, 0);
        ((Map<String, Object>) server.server().list("community.comments").get(1)).put("zanable", true);
        // AccountManager is a singleton, so the login is undone in finally to keep it out of later
        // tests.
        CommentMenuTest.login("me");
        try {
            final CommentDetailFragment page = page(open(params(11)));
            waitUntil(() -> page.getDataList().size() == 2);
            // Idling lets the RecyclerView lay out its rows, so its children can be searched.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = page.getView().findViewById(R.id.ui_framework__xrecycler_view);
            View row = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                // Rows carry their comment id under R.id.comment_tag_commentId; row stays null if
                // 21 was not laid out.
                if (Long.valueOf(21).equals(list.getChildAt(i).getTag(R.id.comment_tag_commentId))) {
                    row = list.getChildAt(i);
                }
            }
            // The page's own rows open no other reply page and offer no reply button (the menu does).
            assertEquals(View.GONE, row.findViewById(R.id.saturn__reply).getVisibility());
            ((ViewGroup) row).getChildAt(0).performClick();
            // A null result means the tap started no activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            final View like = row.findViewById(R.id.saturn__comment_like);
            like.performClick();
            // The row counts the like once the server has taken it.
            waitUntil(() -> "1".equals(((TextView) like).getText().toString()));
            Map<?, ?> liked = (Map<?, ?>) server.server().list("community.comments").get(1);
            // The server now stores one like and no longer marks the reply as likeable.
            assertEquals(1L, liked.get("zanCount"));
            assertEquals(false, liked.get("zanable"));
        } finally {
            AccountManager.getInstance().logout();
        }
    }

    @Test
    public void aDeletedReplyOrNoReplyClosesThePage() throws Exception {
        // No params means null arguments, which makes the page toast "参数不全" and finish.
        FragmentContainerActivity none = open(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(none.isFinishing());
        assertTrue(ShadowToast.showedToast("参数不全"));
        // Its load of no reply still runs and ends as one of a reply that is gone.
        waitUntil(() -> ShadowToast.showedToast("该回复已被删除"));

        // No reply 99 is seeded, so the load ends as a deleted reply and closes the page.
        final FragmentContainerActivity gone = open(params(99));
        waitUntil(gone::isFinishing);
        // The latest toast is checked, because the first test already showed the same text
        // earlier.
        assertEquals("该回复已被删除", ShadowToast.getTextOfLatestToast());
    }
}
