/*
 * Loads the home page against a stub server and reads its single ListView in three places: the
 * topics in its wrapped TopicListAdapter, the ClubPager among its children, and the load-more
 * footer as its last adapter row. The tabs change the order of the same two topics: the hot tab
 * puts the liked one first, and the newest tab puts the newer one first. With the server stopped,
 * the footer shows the failure text.
 */
package cn.callalin.android.saturn.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.TopicListAdapter;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.android.saturn.ui.ClubPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The community's home: the clubs' pager over the topics, the hot ones first; the pinned "最新" tab
 * shows the newest; a club tapped opens its page; a list that cannot load says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class HomeActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * All topics go to club 364. The hot tab puts the topic with zanCount 9 ahead of the one with
     * 0.
     */
    private void topic(int topicId, String title, int zanCount) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", topicId);
        topic.put("clubId", 364);
        topic.put("topicType", 100);
        topic.put("title", title);
        topic.put("zanCount", zanCount);
        server.server().list("community.topics").add(topic);
    }

    /**
     * The list's adapter is a HeaderViewListAdapter, so the topic adapter is unwrapped before its
     * data is read. The poll waits for both topics and for the expected title in first place.
     */
    private static void waitForFirstTopic(final ListView list, final String title) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                TopicListAdapter adapter = (TopicListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
                return adapter.getDataList().size() == 2 && title.equals(((TopicListJsonData) adapter.getDataList().get(0)).getTitle());
            }
        });
    }

    @Test
    public void showsTheClubsAndTheHotThenTheNewestTopics() throws Exception {
        topic(1, "热门的", 9);
        topic(2, "新发的", 0);
        // Two clubs, 9301 and 9302, which the pager should show as two items on a single page.
        for (int i = 1; i <= 2; i++) {
            JSONObject club = new JSONObject();
            club.put("clubId", 9300 + i);
            club.put("name", "车友会" + i);
            server.server().list("community.clubs").add(club);
        }

        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The topic list is the root's first child.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.root)).getChildAt(0);
        waitForFirstTopic(list, "热门的");

        ((ViewGroup) activity.findViewById(R.id.tab_nav)).getChildAt(1).performClick();
        // The second tab is the pinned "最新" tab, and in it "新发的" comes first.
        waitForFirstTopic(list, "新发的");

        // Child 1 of the list is taken as the club pager.
        final ClubPager pager = (ClubPager) list.getChildAt(1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                // Waits for one pager page holding both club items.
                return pager.getChildCount() == 1 && ((ViewGroup) pager.getChildAt(0)).getChildCount() == 2;
            }
        });
        ((ViewGroup) pager.getChildAt(0)).getChildAt(1).performClick();
        // Tapping the second club starts ChannelDetailActivity.
        assertEquals(ChannelDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aListThatCannotLoadSaysSoInItsFooter() throws Exception {
        // With the server stopped, the page's requests cannot succeed.
        server.server().stop();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.root)).getChildAt(0);
        final CommonFetchMoreController.MoreView footer =
                (CommonFetchMoreController.MoreView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                // The failure arrives after setup, so the poll waits until the footer is visible
                // and shows "加载失败".
                return footer.getVisibility() == View.VISIBLE && "加载失败".contentEquals(footer.loadingText.getText());
            }
        });
    }
}
