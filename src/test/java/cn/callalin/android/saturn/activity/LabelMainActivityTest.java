/*
 * Robolectric tests cover the label page of a club. The publish helper seeds "community.topics"
 * with topics of club 364, each carrying one type-1 tag named by the label. Each page is opened
 * through LabelMainActivity.launch on a plain host, and the recorded intent then builds the
 * activity. shownTopics polls the main looper until the CommonFetchMoreFragment in R.id.content
 * holds the expected number of topics. The tests check ordering, the jinghua tab, the club name
 * fetched from "community.clubs", the editor intent, and how onNewIntent replaces the label, club,
 * tab and toolbar.
 */
package cn.callalin.android.saturn.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.topic.PublishTopicActivity;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * A label's page of a club, named as the server holds the club: the club's topics with the label, newest first, the jinghua ones in
 * their tab, and the write button opens the editor with the label as the topic's system tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class LabelMainActivityTest {

    /**
     * Each test gets a fresh stub server, whose lists serve as the community's topics and clubs.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * attr is stored as given. In these tests only attr 1 topics show under the jinghua tab, for
     * example topic 2 but not topic 1.
     */
    private void publish(int topicId, String label, int attr) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", topicId);
        topic.put("clubId", 364);
        topic.put("topicType", 100);
        topic.put("title", "话题" + topicId);
        topic.put("attr", attr);
        JSONObject author = new JSONObject();
        author.put("userId", "u" + topicId);
        author.put("name", "车友" + topicId);
        topic.put("author", author);
        JSONArray tags = new JSONArray();
        JSONObject tag = new JSONObject();
        tag.put("tagType", 1);
        tag.put("tagName", label);
        tags.add(tag);
        topic.put("tagList", tags);
        server.server().list("community.topics").add(topic);
    }

    /**
     * Idles the main looper on every poll so that posted callbacks deliver the fetched page. It
     * also looks the fragment up again on every poll, so it follows whatever fragment a tab click
     * or new intent puts in R.id.content. It returns once the list size equals count exactly.
     */
    static List<TopicListJsonData> shownTopics(final FragmentActivity activity, final int count) throws Exception {
        // A one-element array lets the anonymous Callable hand the controller out, since captured
        // locals must be effectively final.
        final CommonFetchMoreController controller[] = new CommonFetchMoreController[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                controller[0] = ((CommonFetchMoreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).getController();
                return controller[0].getAdapter().getDataList().size() == count;
            }
        });
        return controller[0].getAdapter().getDataList();
    }

    @Test
    public void showsTheLabelsTopicsByTabAndWritesWithTheLabel() throws Exception {
        publish(1, "保养", 0);
        publish(2, "保养", 1);
        publish(3, "改装", 1);
        JSONObject club = new JSONObject();
        club.put("clubId", 364);
        club.put("name", "朗逸车友会·上海");
        server.server().list("community.clubs").add(club);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The club name passed here, "朗逸车友会", differs from the server's "朗逸车友会·上海", which lets the
        // header check below tell the two apart. The 0 opens the first tab.
        LabelMainActivity.launch(host, "1", "保养", 364, "朗逸车友会", null, 0, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        LabelMainActivity activity = Robolectric.buildActivity(LabelMainActivity.class, intent).setup().get();

        // Topics 1 and 2 carry "保养" and topic 3 carries "改装", so two topics show, newest first: 2
        // then 1.
        List<TopicListJsonData> topics = shownTopics(activity, 2);
        assertEquals(2, topics.get(0).getTopicId());
        assertEquals(1, topics.get(1).getTopicId());

        // the header names the club as the server holds it, not as the link did
        final ViewGroup header = (ViewGroup) activity.findViewById(R.id.tab_jinghua).getParent().getParent().getParent();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                return "朗逸车友会·上海".equals(((TextView) header.findViewById(R.id.title)).getText().toString());
            }
        });
        header.findViewById(R.id.tab_jinghua).performClick();
        // Topic 3 also has attr 1, but its label is "改装", so the jinghua tab holds only topic 2.
        assertEquals(2, shownTopics(activity, 1).get(0).getTopicId());

        ((NavigationBarLayout) activity.findViewById(R.id.navigation_bar)).getRightPanel().getChildAt(0).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getItemId(), 0);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishTopicActivity.class.getName(), editor.getComponent().getClassName());
        // The club id goes out as a long, and the label as a system tag name followed by a comma.
        assertEquals(364L, editor.getLongExtra("__club_id__", 0));
        assertEquals("保养,", editor.getStringExtra("__system_tag_names__"));
    }

    /**
     * Builds the page intent for the same label and club, with only the selected tab varying.
     */
    private Intent labelPage(int selectTab) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LabelMainActivity.launch(host, "1", "保养", 364, "朗逸车友会", null, selectTab, true);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aNewIntentOpensTheTabItAsksFor() throws Exception {
        publish(1, "保养", 0);
        publish(2, "保养", 1);
        ActivityController<LabelMainActivity> page = Robolectric.buildActivity(LabelMainActivity.class, labelPage(0)).setup();
        shownTopics(page.get(), 2);

        // Tab 2 shows only the attr 1 topic, the same result the jinghua tab click gives above.
        page.newIntent(labelPage(2));
        assertEquals(2, shownTopics(page.get(), 1).get(0).getTopicId());
    }

    @Test
    public void aNewIntentForAnotherClubAndLabelShowsItsTopicsAndName() throws Exception {
        publish(1, "保养", 0);
        publish(2, "保养", 0);
        publish(3, "改装", 0);
        publish(4, "改装", 0);
        ((JSONObject) server.server().list("community.topics").get(3)).put("clubId", 365);
        server.server().list("community.clubs").add(JSONObject.parseObject("{\"clubId\":364,\"name\":\"朗逸车友会·上海\"}"));
        server.server().list("community.clubs").add(JSONObject.parseObject("{\"clubId\":365,\"name\":\"速腾车友会·北京\"}"));
        ActivityController<LabelMainActivity> page = Robolectric.buildActivity(LabelMainActivity.class, labelPage(0)).setup();
        shownTopics(page.get(), 2);
        final TextView title = (TextView) ((ViewGroup) page.get().findViewById(R.id.tab_new).getParent().getParent().getParent()).findViewById(R.id.title);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                return "朗逸车友会·上海".equals(title.getText().toString());
            }
        });

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LabelMainActivity.launch(host, "1", "改装", 365, "速腾车友会", null, 0, true);
        page.newIntent(shadowOf(host).getNextStartedActivity());
        // The new intent swaps both the club and the label: one topic and the second club's server
        // name.
        assertEquals(4, shownTopics(page.get(), 1).get(0).getTopicId());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                return "速腾车友会·北京".equals(title.getText().toString());
            }
        });
    }

    @Test
    public void aNewIntentKeepsOneEditAndOneMoreButton() throws Exception {
        ActivityController<LabelMainActivity> page = Robolectric.buildActivity(LabelMainActivity.class, labelPage(0)).setup();
        page.newIntent(labelPage(0));
        // Two children after a second intent shows that handling it does not add the toolbar
        // buttons again.
        assertEquals(2, ((NavigationBarLayout) page.get().findViewById(R.id.navigation_bar)).getRightPanel().getChildCount());
    }
}
