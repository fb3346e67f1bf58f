/*
 * Checks the tag page against a stub server. open() seeds three topics under the tag, launches
 * through the page's static launcher and builds the activity from the recorded intent. Loading is
 * asynchronous, so each test polls the topic list, read through the static topicsOf helper on
 * AskPagesTest.
 */
package cn.callalin.android.saturn.topiclist.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import navigation.TopicNavigator;

import stubserver.StubServerRule;

/**
 * A tag's page as a channel's tag row opens it: the tag's topics, the hottest first; a tag the
 * server does not know still lists the topics under its id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ChannelTagDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Topic ids are tagId * 10 + i, so tag 90 gives 901, 902 and 903. Only the second has zanCount
     * 8 and the others 0, which makes 902 the one expected first.
     */
    private ChannelTagDetailActivity open(long tagId) {
        for (int i = 1; i <= 3; i++) {
            JSONObject topic = new JSONObject();
            topic.put("topicId", tagId * 10 + i);
            topic.put("tagId", tagId);
            topic.put("topicType", 100);
            topic.put("title", "标签话题" + i);
            topic.put("zanCount", i == 2 ? 8 : 0);
            server.server().list("community.topics").add(topic);
        }
        // The launcher starts the page on the application context; the intent it recorded there is
        // read back to build the activity.
        Application app = RuntimeEnvironment.getApplication();
        ChannelTagDetailActivity.launch(app, tagId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ChannelTagDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTagsTopicsHottestFirst() throws Exception {
        JSONObject tag = new JSONObject();
        tag.put("tagId", 90);
        tag.put("labelName", "自驾游");
        // Only tag 90 gets a tag record with a label name; tag 91 is given none.
        server.server().list("community.tags").add(tag);
        final ChannelTagDetailActivity activity = open(90);
        waitUntil(() -> AskPagesTest.topicsOf(activity).size() == 3);
        // 902 leads because it alone has zanCount 8, although it was added second.
        assertEquals(902L, AskPagesTest.topicsOf(activity).get(0).getTopicId());
    }

    @Test
    public void aTagTheServerDoesNotKnowStillListsItsTopics() throws Exception {
        final ChannelTagDetailActivity activity = open(91);
        // Besides the three rows, exactly one fragment must be attached for a tag without a server
        // record.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 1
                && AskPagesTest.topicsOf(activity).size() == 3);
    }

    @Test
    public void publishingFromATagsPageChoosesTheTag() throws Exception {
        final ChannelTagDetailActivity activity = open(92);
        waitUntil(() -> AskPagesTest.topicsOf(activity).size() == 3);
        TopicNavigator.register();
        activity.findViewById(cn.callalin.android.saturn.R.id.publish_button).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        // From a tag page the club id extra is absent and reads as the default 0, while the tag id
        // arrives as an int extra, 92.
        assertEquals(0, editor.getLongExtra("__club_id__", 0));
        assertEquals(92, editor.getIntExtra("__selected_tag_id__", 0));
    }
}
