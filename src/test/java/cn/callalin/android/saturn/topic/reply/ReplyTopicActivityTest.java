/*
 * Opens ReplyTopicActivity with an intent carrying a topic id and title, and checks what its
 * buttons do. Sending closes the page with RESULT_OK and starts a service carrying a draft id;
 * cancelling closes it with RESULT_CANCELED but keeps the text for the next page on that topic.
 * Robolectric only records started services, so the test calls DraftManager.publish with that
 * draft id itself. It then checks what the stub server stored and what DraftDb still holds. A zero
 * topic id closes the page with a toast.
 */
package cn.callalin.android.saturn.topic.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.draft.DraftManager;
import cn.callalin.android.saturn.topic.PublishTopicActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServerRule;

/**
 * Replying to a topic: the reply is kept as a draft and published by DraftManager; a cancelled
 * reply stays a draft for the next time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ReplyTopicActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Builds the launch intent by hand with the two extras the page reads; a test passes 0 as the
     * id to reach the page's id check.
     */
    private static Intent reply(long topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyTopicActivity.class);
        intent.putExtra("__topic_id__", topicId);
        intent.putExtra("__title__", "回复楼主");
        return intent;
    }

    @Test
    public void sendsAReplyThroughTheDraftService() throws Exception {
        // Signs in before publishing; the draft id taken from the started service is later handed
        // to DraftManager directly.
        PublishTopicActivityTest.signIn(server, "me", "小明");
        ReplyTopicActivity activity = Robolectric.buildActivity(ReplyTopicActivity.class, reply(5)).setup().get();
        assertEquals("回复楼主", ((TextView) activity.findViewById(R.id.lc_tv)).getText().toString());
        ((TextView) activity.findViewById(R.id.reply_content_tv)).setText("同问，怎么处理");
        activity.findViewById(R.id.sure_btn).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        long draftId = service.getLongExtra("__draft_id__", 0);
        // Zero is the default read when the extra is missing, so a value above 0 proves the page
        // stored a draft and passed its id to the service.
        assertTrue(draftId > 0);

        DraftManager.PublishResponse response = new DraftManager().publish(draftId);
        assertTrue(response.isSuccess());
        // The comment list starts empty in this test, so after one publish index 0 is the reply
        // just sent.
        List<Object> comments = server.server().list("community.comments");
        assertEquals(1, comments.size());
        Map<?, ?> comment = (Map<?, ?>) comments.get(0);
        assertEquals("同问，怎么处理", comment.get("content"));
        assertEquals("1楼", comment.get("floorName"));
        // A published draft is gone.
        assertNull(DraftDb.getInstance().loadDraftData(draftId));
    }

    @Test
    public void aRefusedReplyStaysADraft() throws Exception {
        ReplyTopicActivity activity = Robolectric.buildActivity(ReplyTopicActivity.class, reply(5)).setup().get();
        ((TextView) activity.findViewById(R.id.reply_content_tv)).setText("   ");
        // The page itself lets whitespace-only content through: it still finishes and starts the
        // draft service, and the refusal comes only from DraftManager.publish.
        activity.findViewById(R.id.sure_btn).performClick();
        long draftId = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getLongExtra("__draft_id__", 0);

        DraftManager.PublishResponse response = new DraftManager().publish(draftId);
        assertTrue(!response.isSuccess());
        assertEquals("回复内容不能为空", response.getMessage());
        // A refused publish leaves the draft in DraftDb, with a fail count of 1 after this single
        // attempt.
        assertEquals(1, DraftDb.getInstance().loadDraftData(draftId).getDraftEntity().getFailCount());
    }

    @Test
    public void aCancelledReplyComesBack() {
        ReplyTopicActivity first = Robolectric.buildActivity(ReplyTopicActivity.class, reply(8)).setup().get();
        ((TextView) first.findViewById(R.id.reply_content_tv)).setText("写了一半");
        // Cancelling closes the page without sending, and the typed text is not thrown away.
        first.findViewById(R.id.cancel_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).getResultCode());

        // Reopening for the same topic id 8 restores the unsent text into the field.
        ReplyTopicActivity again = Robolectric.buildActivity(ReplyTopicActivity.class, reply(8)).setup().get();
        assertEquals("写了一半", ((TextView) again.findViewById(R.id.reply_content_tv)).getText().toString());
    }

    @Test
    public void aTopicIdIsRequired() {
        // Topic id 0 is rejected while the page starts: it finishes at once and the toast names
        // the bad id.
        ReplyTopicActivity activity = Robolectric.buildActivity(ReplyTopicActivity.class, reply(0)).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("回复的帖子ID非法:0", ShadowToast.getTextOfLatestToast());
    }
}
