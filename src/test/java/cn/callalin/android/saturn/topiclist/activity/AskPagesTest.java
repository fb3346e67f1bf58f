/*
 * Seeds the stubbed server's "community.topics" list, and for the recommended page its
 * "community.tags" list, with topics of several tags and types. It then opens each ask page
 * through its own launch path and polls the first fragment's list until the expected items are
 * there. Every row is added before the activity is built, so the first load already sees it.
 * topicsOf finds the TopicListAdapter under a HeaderViewListAdapter by searching depth-first for
 * the first ListView, and ChannelTagDetailActivityTest reuses it.
 */
package cn.callalin.android.saturn.topiclist.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.topiclist.mvp.model.TextItemViewModel;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.adapter.TopicListAdapter;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;
import tag.school.AskRecommendFragment;

/**
 * The ask pages of a tag: the landing page (the tag's asks, not its other topics, newest first; the
 * search in the title bar), the recommended questions (the tag's asks, the hottest first, under the
 * tag's name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class AskPagesTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Shorthand for a topic of type 105, the type the ask pages list; the landing test shows that
     * a type-100 topic of the same tag is left out.
     */
    private void ask(long id, long tagId, int commentCount) {
        topic(id, tagId, commentCount, 105);
    }

    /**
     * Builds one topic row whose title and author derive from the id: id 3 gives userId "u3". The
     * row is appended to "community.topics", so rows pile up within a test.
     */
    private void topic(long id, long tagId, int commentCount, int topicType) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", id);
        topic.put("tagId", tagId);
        topic.put("topicType", topicType);
        topic.put("title", "问题" + id);
        topic.put("commentCount", commentCount);
        JSONObject author = new JSONObject();
        author.put("userId", "u" + id);
        author.put("name", "车主" + id);
        topic.put("author", author);
        server.server().list("community.topics").add(topic);
    }

    /**
     * Idles the main looper first, so posted fragment transactions and list updates run before the
     * fragments are read. The list's adapter is cast to HeaderViewListAdapter, so a list with no
     * header or footer views would throw a ClassCastException here. The method is public and
     * static so other tests can read any FragmentActivity's list.
     */
    public static List<TopicListJsonData> topicsOf(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            // the page adds its list once the tag is loaded
            return Collections.emptyList();
        }
        ListView list = findList(fragments.get(0).getView());
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return ((TopicListAdapter) adapter.getWrappedAdapter()).getDataList();
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree has
     * none; a null view also yields null, since instanceof is false for null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test sits in the loop condition, so a leaf that is not a ListView ends
        // the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void theLandingPageShowsTheTagsAsksAndSearches() throws Exception {
        // Tag 70 gets asks 1 and 3 and topic 4 of type 100, while ask 2 belongs to tag 71. So only
        // asks 1 and 3 should show, which is why the wait is for size 2.
        ask(1, 70, 0);
        ask(2, 71, 0);
        ask(3, 70, 5);
        topic(4, 70, 0, 100);
        Application app = RuntimeEnvironment.getApplication();
        AskTagActivity.launch(app, 70, "保养");
        Intent intent = shadowOf(app).getNextStartedActivity();
        final AskTagActivity activity = Robolectric.buildActivity(AskTagActivity.class, intent).setup().get();
        // Child 1 of the title bar is read as its title TextView, which must show the name passed
        // to launch.
        assertEquals("保养", ((TextView) ((ViewGroup) activity.getTitleBar()).getChildAt(1)).getText().toString());
        waitUntil(() -> topicsOf(activity).size() == 2);
        // Ask 3 is expected ahead of ask 1.
        assertEquals(3L, topicsOf(activity).get(0).getTopicId());

        // Child 2 of the title bar is the right-hand group, and its last child is the search
        // action, whose click must start SearchActivity.
        ViewGroup right = (ViewGroup) ((ViewGroup) activity.getTitleBar()).getChildAt(2);
        right.getChildAt(right.getChildCount() - 1).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecommendedQuestionsComeHottestFirstUnderTheTagsName() throws Exception {
        // Tag 80's name is given both by this server row and by the intent extras below.
        JSONObject tag = new JSONObject();
        tag.put("tagId", 80);
        tag.put("tagName", "车险");
        server.server().list("community.tags").add(tag);
        // Tag 80 gets asks with 9, 1 and 4 comments, plus a type-100 topic with 20 comments that
        // must not be counted.
        ask(11, 80, 9);
        ask(12, 80, 1);
        ask(13, 80, 4);
        topic(14, 80, 20, 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskRecommendActivity.class);
        intent.putExtra("extra.tag.id", 80L);
        intent.putExtra("extra.tag.name", "车险");
        intent.putExtra("extra.result.count", 3);
        BaseTitleActivity activity = Robolectric.buildActivity(AskRecommendActivity.class, intent).setup().get();
        // Idling lets the activity attach its fragment before get(0) reads it.
        shadowOf(Looper.getMainLooper()).idle();
        final AskRecommendFragment page = (AskRecommendFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Four adapter items are expected: one text header, then the three asks; the type-100
        // topic is not among them.
        waitUntil(() -> page.adapter.getCount() == 4);
        // The header text joins the tag name with the count of 3 from "extra.result.count".
        assertEquals("“车险”的问答，共3条", ((TextItemViewModel) page.adapter.getItem(0)).text.toString());
        // Hottest first by comment count: ask 11 with 9 comments, then ask 13 with 4, which leaves
        // ask 12 with 1 comment last.
        assertEquals(11L, ((TopicListCommonViewModel) page.adapter.getItem(1)).topicData.getTopicId());
        assertEquals(13L, ((TopicListCommonViewModel) page.adapter.getItem(2)).topicData.getTopicId());
    }
}
