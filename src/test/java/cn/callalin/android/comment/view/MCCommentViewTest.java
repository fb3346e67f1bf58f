/*
 * Runs MCCommentView inside CommentListActivity against the stub server's community.placeComments
 * and community.remarks lists. openWidget launches the list page for place token "token" and topic
 * 路口A, then waits for the first load. The tests then check topic filtering, the count in the
 * title, sending a comment, paging and the remark screen. They read the view's fields loading,
 * comments, listView and footerView directly, which needs this package.
 */
package cn.callalin.android.comment.view;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.comment.R;
import cn.callalin.android.comment.RemarkActivity;
import cn.callalin.android.comment.common.CommentListActivity;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.core.config.CallalinApplication;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServerRule;

/**
 * The comment widget as the violation pages host it (here in the page of all a place's comments):
 * the topic's comments, sending one, and a comment's remarks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class MCCommentViewTest {

    /**
     * Each test method gets its own rule instance, so comments seeded in one test are not seen by
     * another.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Every seeded comment has the same place token and a sendTime taken from the current clock.
     * Id 1 gets an empty nickname so the list's anonymous fallback can be checked; all other ids
     * get a fixed nickname.
     */
    private void seedComment(int id, String topic, String content) {
        JSONObject c = new JSONObject();
        c.put("commentId", id);
        c.put("placeToken", "token");
        c.put("topic", topic);
        c.put("content", content);
        c.put("nickName", id == 1 ? "" : "老司机");
        c.put("sendTime", System.currentTimeMillis());
        server.server().list("community.placeComments").add(c);
    }

    /** The place's comments as its "all comments" button opens them, in CommentListActivity. */
    private MCCommentView openWidget() throws Exception {
        // A plain activity serves as the host; launch starts CommentListActivity from it, and the
        // started intent is taken from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.launch(host, "车友吐嘈", "token", "路口A");
        // The activity is only created here, not started, so the spinner below can be cleared
        // before start, resume and visible run.
        org.robolectric.android.controller.ActivityController<CommentListActivity> controller =
                Robolectric.buildActivity(CommentListActivity.class, shadowOf(host).getNextStartedActivity()).create();
        // The comment widget is the first child of the activity's content frame.
        final MCCommentView view = (MCCommentView) ((android.view.ViewGroup) controller.get()
                .findViewById(android.R.id.content)).getChildAt(0);
        // The header's loading spinner turns for ever; the test's clock would never run out of frames.
        view.findViewById(R.id.loading).clearAnimation();
        controller.start().resume().visible();
        // Returns only once the first page has loaded, so every test starts from loaded data.
        waitUntil(() -> !view.loading);
        return view;
    }

    @Test
    public void showsTheTopicsCommentsAndSendsOne() throws Exception {
        seedComment(1, "路口A", "这里经常堵车");
        seedComment(2, "路口B", "别处的评论");
        seedComment(3, "路口A", "注意电子眼");
        final MCCommentView view = openWidget();

        // Two of the three seeded comments have topic 路口A; the 路口B one is filtered out. The
        // newest, id 3, comes first.
        assertEquals(2, view.getCommentCount());
        assertEquals("注意电子眼", ((CommentEntity) view.comments.get(0)).getContent());
        TextView title = (TextView) view.findViewById(R.id.view_comment_title);
        // The title joins the label passed to launch with the count in full-width parentheses.
        assertEquals("车友吐嘈（2）", title.getText().toString());
        ListView list = view.listView;
        // The list has a header row, so adapter position 1 is comment 3 and position 2 is comment
        // 1, whose empty nickname is shown as 匿名用户.
        TextView nickname = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.item_comment_nickname);
        assertEquals("匿名用户", nickname.getText().toString());

        // An empty text is refused before anything is sent.
        view.sendComment("", null, null);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        // A one-element array lets the anonymous callback store the sent comment, because it can
        // only capture effectively final locals.
        final CommentEntity[] sent = new CommentEntity[1];
        view.sendComment("刚被拍了", null, new SendCommentCallback() {
            @Override
            public void onSendSuccess(CommentEntity comment) {
                sent[0] = comment;
            }

            @Override
            public void onSendFailure(String message) {
            }
        });
        waitUntil(() -> sent[0] != null);
        // After a send the new comment goes to the front, and both the count and the title rise
        // from 2 to 3 without a reload.
        assertEquals(3, view.getCommentCount());
        assertEquals("刚被拍了", ((CommentEntity) view.comments.get(0)).getContent());
        assertEquals("车友吐嘈（3）", title.getText().toString());

        // Read back by a fresh load.
        view.refresh();
        // refresh sets loading again, so the test waits for it to clear before reading the
        // reloaded list.
        waitUntil(() -> !view.loading);
        assertEquals("刚被拍了", ((CommentEntity) view.comments.get(0)).getContent());
        assertEquals(3, view.getCommentCount());
    }

    @Test
    public void pagesThroughMoreComments() throws Exception {
        // Thirty comments on one topic: the first page shows 25 and the next page the other 5.
        for (int i = 1; i <= 30; i++) {
            seedComment(i, "路口A", "评论" + i);
        }
        final MCCommentView view = openWidget();
        assertEquals(25, view.getCommentCount());
        // A top padding of 0 keeps the load-more footer showing while more pages remain.
        assertEquals(0, view.footerView.getPaddingTop());

        view.footerView.findViewById(R.id.view_comment_btn_loadmore).performClick();
        waitUntil(() -> !view.loading);
        assertEquals(30, view.getCommentCount());
        // The second page is appended after the first, so the oldest comment, 评论1, ends up last at
        // index 29.
        assertEquals("评论1", ((CommentEntity) view.comments.get(29)).getContent());
        // Once the last page has loaded, the footer gets a negative top padding.
        assertTrue(view.footerView.getPaddingTop() < 0);
    }

    @Test
    public void opensAndAnswersAComment() throws Exception {
        seedComment(1, "路口A", "这里经常堵车");
        MCCommentView view = openWidget();

        // The list's header row comes first, so the comment is at position 1.
        view.onItemClick(view.listView, null, 1, 1);
        // The click starts RemarkActivity from the application context, so the intent is taken
        // from the application's shadow rather than a host activity's.
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        org.robolectric.android.controller.ActivityController<RemarkActivity> controller =
                Robolectric.buildActivity(RemarkActivity.class, intent).create();
        final RemarkActivity remark = controller.get();
        // Clears the same endlessly turning spinner before start, for the reason given in
        // openWidget.
        remark.findViewById(R.id.loading).clearAnimation();
        controller.start().resume().visible();
        // The remark screen's own loading view hides once the comment and its remarks have loaded.
        waitUntil(() -> remark.findViewById(R.id.remark_loading).getVisibility() != android.view.View.VISIBLE);
        assertEquals("这里经常堵车", ((TextView) remark.findViewById(R.id.item_comment_msg)).getText().toString());

        remark.findViewById(R.id.view_input_btn_submit).performClick();
        // An empty submit is refused with a toast and nothing is stored.
        assertEquals("请先输入评论内容", ShadowToast.getTextOfLatestToast());

        ((TextView) remark.findViewById(R.id.view_input_dt_content)).setText("同意");
        remark.findViewById(R.id.view_input_btn_submit).performClick();
        final ListView remarks = (ListView) remark.findViewById(R.id.remark_list);
        // The list is polled until it has more than one row, which shows that the sent remark has
        // come back into it.
        waitUntil(() -> remarks.getAdapter() != null && remarks.getAdapter().getCount() > 1);
        List<Object> stored = server.server().list("community.remarks");
        // Exactly one remark reached the server's community.remarks list.
        assertEquals(1, stored.size());
        TextView first = (TextView) remarks.getAdapter().getView(0, null, remarks).findViewById(R.id.item_comment_msg);
        assertEquals("同意", first.getText().toString());
    }
}
