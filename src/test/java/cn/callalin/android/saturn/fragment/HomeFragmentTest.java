/*
 * Opens ChannelHomeActivity through its launch helper: it captures the intent started on the
 * shadow application, builds the activity from it, and idles the main looper so posted setup work
 * runs. The first test subscribes to two channels, then checks the tab bar and which page is
 * selected. The second seeds three topics with different zanCount values and reads the lists of
 * the first two pager pages through topicsOf. topicsOf digs the TopicListAdapter out of the
 * pull-to-refresh list's header wrapper and polls until three topics arrive.
 */
package cn.callalin.android.saturn.fragment;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.TopicListAdapter;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.channel.manager.SubscribeManager;
import cn.callalin.android.saturn.topiclist.activity.ChannelHomeActivity;
import cn.callalin.android.saturn.ui.SaturnPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The channel home as a subscribed channel's page opens it: the home's hot and new channels, then
 * the subscribed ones, on the channel asked for; the hot channel lists every topic, the hottest first,
 * and the new one the newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class HomeFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheChannelsOnTheOneAskedFor() {
        // The two subscribed channels follow the home's two fixed tabs, giving four tabs in all.
        // The second argument is passed as null.
        SubscribeManager.getInstance().subscribe(364, null);
        SubscribeManager.getInstance().subscribe(365, null);

        Application app = RuntimeEnvironment.getApplication();
        // launch only starts an activity on the application. The started intent is taken back from
        // the shadow and used to build the activity, so the activity sees the extra carrying 365.
        ChannelHomeActivity.launch(app, 365);
        ChannelHomeActivity home = Robolectric.buildActivity(ChannelHomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Runs work posted to the main looper during setup, such as building the tabs, before the
        // tabs are read.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = (TabLayout) home.findViewById(R.id.channel_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("热门", tabs.getTabAt(0).getText().toString());
        assertEquals("最新", tabs.getTabAt(1).getText().toString());
        // Channel 365 comes after hot, new and 364, so its page is index 3.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.channel_pager)).getCurrentItem());
    }

    @Test
    public void theHotTabListsEveryTopicTheHottestFirstAndTheNewTabTheNewestFirst() throws Exception {
        // zanCount per topic id is 1→1, 2→9, 3→4, so hottest first gives 2, 3, 1. The new tab is
        // expected as 3, 2, 1 even though no createTime is set.
        int[] zans = {1, 9, 4};
        for (int i = 1; i <= 3; i++) {
            JSONObject topic = new JSONObject();
            topic.put("topicId", i);
            // Each topic sits in a different club (361 to 363), so the hot list has to gather
            // topics across clubs.
            topic.put("clubId", 360 + i);
            topic.put("topicType", 100);
            topic.put("title", "话题" + i);
            topic.put("zanCount", zans[i - 1]);
            JSONObject author = new JSONObject();
            author.put("userId", "u" + i);
            author.put("name", "车友" + i);
            topic.put("author", author);
            server.server().list("community.topics").add(topic);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Opening on CHANNEL_ID_HOT selects page 0.
        ChannelHomeActivity.launch(app, ChannelData.CHANNEL_ID_HOT);
        ChannelHomeActivity home = Robolectric.buildActivity(ChannelHomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) home.findViewById(R.id.channel_pager);
        assertEquals(0, pager.getCurrentItem());
        TopicListAdapter topics = topicsOf(pager, 0);
        assertEquals(2, topics.getDataList().get(0).getTopicId());
        assertEquals(3, topics.getDataList().get(1).getTopicId());
        assertEquals(1, topics.getDataList().get(2).getTopicId());
        // Page 1 is the new tab.
        topics = topicsOf(pager, 1);
        assertEquals(3, topics.getDataList().get(0).getTopicId());
        assertEquals(2, topics.getDataList().get(1).getTopicId());
        assertEquals(1, topics.getDataList().get(2).getTopicId());
    }

    /** The list of the pager's page, once its three topics are loaded. */
    private static TopicListAdapter topicsOf(ViewPager pager, int position) throws Exception {
        // instantiateItem returns the fragment the pager adapter holds for that position. Its view
        // is read at once, so the pager must already have created that page.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        // The ListView wraps its adapter in a HeaderViewListAdapter once header or footer rows
        // exist, so the TopicListAdapter is taken out as the wrapped adapter.
        final TopicListAdapter topics = (TopicListAdapter) ((HeaderViewListAdapter) ((SaturnPullToRefreshListView)
                page.getView().findViewById(R.id.topic_list)).getRefreshableView().getAdapter()).getWrappedAdapter();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The looper is idled on every poll, so results posted to the main looper are
                // applied between checks.
                shadowOf(Looper.getMainLooper()).idle();
                return topics.getDataList().size() == 3;
            }
        });
        return topics;
    }
}
