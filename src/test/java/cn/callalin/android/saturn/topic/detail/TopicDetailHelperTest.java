/*
 * Calls TopicDetailHelper.mergeNewComment directly on a CommentAdapter's data list, with no
 * server, to pin down how a reply the user just sent is merged. The fourth argument picks the
 * case: with false and no server copy, the reply is appended and marked temp; with true, it goes
 * first and is not temp; with false once a reply with the same comment id is present, the kept
 * object is removed. A null reply leaves the list unchanged.
 */
package cn.callalin.android.saturn.topic.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.topic.comment.CommentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A reply the user just sent stays in the detail page's list until a page from the server holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TopicDetailHelperTest {

    /**
     * Only the comment id is set, because the id is what tells a kept reply from the server's
     * copy.
     */
    private static CommentListJsonData reply(long id) {
        CommentListJsonData reply = new CommentListJsonData();
        reply.setCommentId(id);
        return reply;
    }

    @Test
    public void aSentReplyIsKeptUntilAPageHoldsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopicDetailHelper helper = new TopicDetailHelper(activity);
        CommentAdapter adapter = new CommentAdapter(activity, null);
        TopicDetailJsonData topic = new TopicDetailJsonData();
        adapter.getDataList().add(reply(1));
        CommentListJsonData sent = reply(9);

        // The next page has not come: the reply waits at the end, marked as kept.
        helper.mergeNewComment(sent, adapter, topic, false);
        assertEquals(2, adapter.getDataList().size());
        assertSame(sent, adapter.getDataList().get(1));
        assertTrue(sent.isTemp());

        // The list loaded again without it: it goes first.
        adapter.getDataList().clear();
        adapter.getDataList().add(reply(1));
        CommentListJsonData again = reply(10);
        // With true, the list [1] becomes [10, 1], and 10 is not temp.
        helper.mergeNewComment(again, adapter, topic, true);
        assertSame(again, adapter.getDataList().get(0));
        assertFalse(again.isTemp());

        // A page brought the server's copy: the kept one goes.
        adapter.getDataList().add(reply(10));
        // The list is [10 kept, 1, 10 from the server]. The kept object is dropped and the
        // server's reply 10 stays, so the size is 2 and the list no longer holds the kept object
        // itself.
        helper.mergeNewComment(again, adapter, topic, false);
        assertEquals(2, adapter.getDataList().size());
        assertFalse(adapter.getDataList().contains(again));

        // A null reply is ignored: the size stays 2.
        helper.mergeNewComment(null, adapter, topic, true);
        assertEquals(2, adapter.getDataList().size());
    }
}
