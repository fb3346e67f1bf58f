package cn.callalin.android.saturn.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.channel.manager.SubscribeManager;
import cn.callalin.android.saturn.topiclist.activity.ChannelHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The channel home as a subscribed channel's page opens it: the home's hot and new channels, then
 * the subscribed ones, on the channel asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class HomeFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheChannelsOnTheOneAskedFor() {
        SubscribeManager.getInstance().subscribe(364, null);
        SubscribeManager.getInstance().subscribe(365, null);

        Application app = RuntimeEnvironment.getApplication();
        ChannelHomeActivity.launch(app, 365);
        ChannelHomeActivity home = Robolectric.buildActivity(ChannelHomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = (TabLayout) home.findViewById(R.id.channel_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("热门", tabs.getTabAt(0).getText().toString());
        assertEquals("最新", tabs.getTabAt(1).getText().toString());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.channel_pager)).getCurrentItem());
    }
}
