/*
 * Opens AskRecommendFragment the way the app does, through FragmentContainerActivity.startFragment
 * with the arguments newInstance builds, and checks its adapter against topics seeded into the
 * stub server. The first test covers the header row, ordering by zanCount and the Intent the
 * publish button sends to NewTopicActivity. The second points the request host at a missing path
 * to force a failed load, restores it, and then checks that tapping the error view and a
 * PublishTopicSuccessEvent on SaturnEventBus each reload the list.
 */
package tag.school;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.http.RequestClient;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.event.PublishTopicSuccessEvent;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicActivity;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.topiclist.mvp.model.TextItemViewModel;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicListCommonViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The asks of a tag, the hottest first, under a title with the tag's name and count; its button
 * asks a question with the tag. Opened in the community's fragment container as the app opens a
 * fragment page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class AskRecommendFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Adds an ask topic for the given tag; zanCount is the value the page orders by, so each test
     * picks it to fix the expected row order.
     */
    private void topic(long topicId, long tagId, int zanCount) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", topicId);
        topic.put("tagId", tagId);
        topic.put("clubId", 364);
        topic.put("topicType", 105);
        topic.put("zanCount", zanCount);
        topic.put("title", "问题" + topicId);
        JSONObject author = new JSONObject();
        author.put("userId", "u" + topicId);
        author.put("name", "车主" + topicId);
        topic.put("author", author);
        server.server().list("community.topics").add(topic);
    }

    private static AskRecommendFragment open(long tagId, String tagName, int count) {
        Application app = RuntimeEnvironment.getApplication();
        FragmentContainerActivity.startFragment(app, AskRecommendFragment.class, "问大家",
                AskRecommendFragment.newInstance(app, tagId, tagName, count).getArguments(), true);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        return (AskRecommendFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static long topicId(AskRecommendFragment page, int row) {
        return ((TopicListCommonViewModel) page.adapter.getItem(row)).topicData.getTopicId();
    }

    @Test
    public void theTagsAsksShowHottestFirstUnderTheTitleAndTheButtonAsksWithTheTag() throws Exception {
        JSONObject tag = new JSONObject();
        tag.put("tagId", 7);
        tag.put("tagName", "保险");
        tag.put("tagType", 3);
        server.server().list("community.tags").add(tag);
        topic(1, 7, 1);
        topic(2, 7, 9);
        topic(3, 8, 5);
        final AskRecommendFragment page = open(7, "保险", 2);
        // Waits for both the three rows, a header plus two asks, and tagDetailData, since either
        // may arrive first.
        waitUntil(() -> page.adapter.getCount() == 3 && page.tagDetailData != null);

        // Row 0 is a text header built from the tag name and the count 2 passed to open; topic 3
        // belongs to tag 8 and is left out.
        assertEquals("“保险”的问答，共2条", ((TextItemViewModel) page.adapter.getItem(0)).text.toString());
        // Topic 2 with 9 likes comes before topic 1 with 1.
        assertEquals(2L, topicId(page, 1));
        assertEquals(1L, topicId(page, 2));

        page.getView().findViewById(R.id.publish).performClick();
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewTopicActivity.class.getName(), editor.getComponent().getClassName());
        NewTopicParams params = (NewTopicParams) editor.getSerializableExtra("new_topic_params");
        // The editor must open in ask mode with the tag preselected and the channel set to the tag
        // id 7.
        assertEquals(NewTopicParams.ENTRY_TYPE_ASK, params.entryType);
        assertEquals(105, params.topicType);
        assertEquals(7L, params.channelId);
        assertEquals("保险", params.tags.get(0).getTagName());
    }

    @Test
    public void aFailedLoadLeavesNoSpinnerAndATapLoadsAgainAsDoesAPublishedTopic() throws Exception {
        topic(1, 9, 0);
        // Pointing the host property at a missing path makes the page's requests fail; the finally
        // block restores it even if the wait times out, so later requests reach the server again.
        String serverUrl = System.getProperty(RequestClient.HOST_PROPERTY);
        System.setProperty(RequestClient.HOST_PROPERTY, serverUrl + "/gone");
        final AskRecommendFragment page;
        final FrameLayout status;
        try {
            page = open(9, "年检", 1);
            status = (FrameLayout) page.getView().findViewById(R.id.ui_framework__loading_container);
            // The failure state is the status container showing a single child that holds the
            // empty-view text.
            waitUntil(() -> status.getVisibility() == View.VISIBLE && status.getChildCount() == 1
                    && status.getChildAt(0).findViewById(R.id.ui_framework__empty_view_text) != null);
        } finally {
            System.setProperty(RequestClient.HOST_PROPERTY, serverUrl);
        }
        // No view tagged LOADING may remain, so the failed load leaves no spinner behind.
        assertNull(page.getView().findViewWithTag(SaturnTipsType.LOADING));

        // The host is restored by now, so tapping the failure view loads the header and topic 1
        // and hides the status container.
        status.getChildAt(0).performClick();
        waitUntil(() -> page.adapter.getCount() == 2);
        assertEquals(View.GONE, status.getVisibility());

        topic(2, 9, 4);
        // Topic 2 is added to the server before the event so the reload it triggers finds it; with
        // 4 likes it goes above topic 1.
        SaturnEventBus.post(new PublishTopicSuccessEvent());
        waitUntil(() -> page.adapter.getCount() == 3);
        assertEquals(2L, topicId(page, 1));
        // The page must still be attached after the event-driven reload.
        assertTrue(page.isAdded());
    }
}
