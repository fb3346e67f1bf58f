/*
 * Drives the channel page under Robolectric against a stub server, whose lists each test fills
 * before the page loads. The launch intent is always taken from the activity's own static launcher
 * and then used to build the activity, so the intent extras the page reads are the launcher's.
 * topicsOf and findList dig the topic adapter out of the first fragment's view tree, and
 * titleBarAction picks the one title bar slot that holds either search or subscribe. The SDK
 * config singleton's showSearch flag is shared across tests and reset after each one. Every test
 * that clicks publish registers TopicNavigator first.
 */
package cn.callalin.android.saturn.topiclist.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.TopicListAdapter;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.newly.channel.manager.SubscribeManager;
import cn.callalin.android.saturn.newly.common.ChannelEventManager;
import cn.callalin.android.saturn.newly.common.listener.TopicListEvents;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.topic.PublishTopicActivity;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import navigation.TopicNavigator;

import stubserver.StubServerRule;

/**
 * A channel's page as the home's car card opens it: the channel's topics, the search in the title
 * bar, the publish button (the topic editor in the channel's club), or, without search, the
 * subscribe button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ChannelDetailActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * One test turns showSearch off on the shared SDK singleton; setting it back after every test
     * keeps later tests seeing the search action rather than the subscribe button.
     */
    @After
    public void resetConfig() {
        SaturnSdk.getInstance().getConfig().showSearch = true;
    }

    /**
     * Sets enterChannelHome, calls the static launcher on the application context and returns the
     * intent Robolectric recorded there. The result is null when the launcher started nothing,
     * which the first test expects for channel id 0.
     */
    private Intent launch(long channelId) {
        Application app = RuntimeEnvironment.getApplication();
        ChannelDetailActivity.ChannelDetailParams params = new ChannelDetailActivity.ChannelDetailParams(channelId);
        params.setEnterChannelHome(true);
        ChannelDetailActivity.launchWithParams(app, params);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Idling the main looper first runs queued fragment transactions and posted work. The ListView
     * wraps its adapter in a HeaderViewListAdapter when headers are present, so the wrapped
     * adapter is unwrapped before the cast.
     */
    private static TopicListAdapter topicsOf(ChannelDetailActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = findList(fragment.getView());
        ListAdapter adapter = list.getAdapter();
        return (TopicListAdapter) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /**
     * Depth-first search returning the view itself if it is a ListView, otherwise the first
     * ListView among the children in order. It returns null when there is none, and topicsOf would
     * then fail on getAdapter.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Takes the title bar's third child as a ViewGroup and returns that child's first child. The
     * tests rely on this slot holding the search action, or the subscribe TextView when search is
     * off.
     */
    private static View titleBarAction(ChannelDetailActivity activity) {
        return ((ViewGroup) ((ViewGroup) activity.getTitleBar()).getChildAt(2)).getChildAt(0);
    }

    @Test
    public void showsTheChannelsTopicsAndSearches() throws Exception {
        // Seeds three topics of type 100 in club 364, so the poll below waits for exactly three
        // rows.
        for (int i = 1; i <= 3; i++) {
            JSONObject topic = new JSONObject();
            topic.put("topicId", i);
            topic.put("clubId", 364);
            topic.put("topicType", 100);
            topic.put("title", "车友圈话题" + i);
            topic.put("createTime", System.currentTimeMillis());
            server.server().list("community.topics").add(topic);
        }
        // Channel id 0 starts no activity, so getNextStartedActivity yields null.
        assertNull(launch(0));
        Intent intent = launch(364);
        assertEquals(ChannelDetailActivity.class.getName(), intent.getComponent().getClassName());

        // setup() runs the activity through create, start, resume and visible, which is what makes
        // the fragment attach and its load begin.
        final ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        // The topic load completes asynchronously, so the row count is polled through waitUntil
        // instead of asserted once.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return topicsOf(activity).getDataList().size() == 3;
            }
        });

        // With showSearch at its default true, this slot is the search action and opens the search
        // page.
        titleBarAction(activity).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());

        TopicNavigator.register();
        activity.findViewById(R.id.publish_button).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishTopicActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the channel id, 364, as its club id extra.
        assertEquals(364, editor.getLongExtra("__club_id__", 0));
    }

    @Test
    public void publishingGivesTheEditorTheChannelsName() throws Exception {
        JSONObject club = new JSONObject();
        club.put("clubId", 367);
        club.put("name", "越野车友会");
        server.server().list("community.clubs").add(club);
        final ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class, launch(367)).setup().get();
        // The title turns into the club name once club 367 has loaded; waiting on it makes sure
        // the name is known before publish is clicked.
        waitUntil(() -> "越野车友会".equals(String.valueOf(activity.getTitle())));

        TopicNavigator.register();
        activity.findViewById(R.id.publish_button).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(367, editor.getLongExtra("__club_id__", 0));
        assertEquals("越野车友会", editor.getStringExtra("__club_name__"));
    }

    @Test
    public void subscribesToTheChannel() {
        // Search is off here, so titleBarAction returns the subscribe TextView instead.
        SaturnSdk.getInstance().getConfig().showSearch = false;
        ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class, launch(365)).setup().get();
        TextView subscribe = (TextView) titleBarAction(activity);
        assertEquals("+ 订阅", subscribe.getText().toString());

        // One click subscribes through SubscribeManager, shows the success toast and relabels the
        // button, all checked without idling.
        subscribe.performClick();
        assertTrue(SubscribeManager.getInstance().isSubscribed(365));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals("进入", subscribe.getText().toString());
    }

    @Test
    public void aClosedChannelPageStartsNothingWhenATopicIsPublished() {
        // The page is driven all the way to destroyed before the event is posted.
        ActivityController<ChannelDetailActivity> page = Robolectric.buildActivity(ChannelDetailActivity.class, launch(364)).setup();
        page.pause().stop().destroy();
        TopicListJsonData help = new TopicListJsonData();
        help.setTopicType(ReplyTopicTypes.TYPE_HELP);
        // Posts a help-type topic event on the shared channel event manager; idling for a second
        // lets delayed handling run.
        ChannelEventManager.getInstance().post(new TopicListEvents.TopicListEvent(help));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the closed page would open the help channel and finish itself
        assertFalse(page.get().isFinishing());
    }

    @Test
    public void aRecreatedChannelPageStaysOpen() {
        // recreate() destroys the page and builds a new one from the same intent; the new instance
        // must not finish itself.
        ActivityController<ChannelDetailActivity> controller = Robolectric.buildActivity(ChannelDetailActivity.class, launch(366)).setup();
        controller.recreate();
        assertFalse(controller.get().isFinishing());
    }
}
