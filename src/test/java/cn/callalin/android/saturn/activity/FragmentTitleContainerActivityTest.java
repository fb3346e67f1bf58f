/*
 * Starts a titled fragment page through startFragment, which records an intent carrying the
 * fragment class, its arguments and the title. The test then builds the page from that intent and
 * waits for the channel's topics to load from the stub server. A fragment name that resolves to no
 * class must close both the titled container and the untitled one.
 */
package cn.callalin.android.saturn.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.topiclist.fragment.ChannelTopicListFragment;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

import stubserver.StubServerRule;

/**
 * A list page under a title, as the community starts one with its fragment: the channel's topics
 * under the given title; a page whose fragment is in no class closes, with a title or without.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class FragmentTitleContainerActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheFragmentUnderItsTitle() throws Exception {
        // Two topics, 3801 and 3802, in club 380, the channel the fragment's arguments name.
        for (int i = 1; i <= 2; i++) {
            JSONObject topic = new JSONObject();
            topic.put("topicId", 3800 + i);
            topic.put("clubId", 380);
            topic.put("topicType", 100);
            topic.put("title", "频道话题" + i);
            server.server().list("community.topics").add(topic);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are passed as createArguments builds them; this test checks only the title
        // and the loaded count.
        FragmentTitleContainerActivity.startFragment(host, ChannelTopicListFragment.class, "频道话题",
                ChannelTopicListFragment.createArguments(380, true, false));
        Intent intent = shadowOf(host).getNextStartedActivity();
        final FragmentTitleContainerActivity page = Robolectric.buildActivity(FragmentTitleContainerActivity.class, intent).setup().get();
        NavigationBarLayout bar = (NavigationBarLayout) page.findViewById(R.id.navigation_bar);
        // The title is read as the last child of the centre panel.
        assertEquals("频道话题", ((TextView) bar.getCenterPanel().getChildAt(bar.getCenterPanel().getChildCount() - 1)).getText().toString());
        // Polls until the fragment lists both topics.
        waitUntil(() -> cn.callalin.android.saturn.topiclist.activity.AskPagesTest.topicsOf(page).size() == 2);
    }

    @Test
    public void aPageWhoseFragmentIsInNoClassCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentTitleContainerActivity.class);
        // A class name that resolves to no class.
        intent.putExtra("__fragment__", "cn.callalin.android.saturn.NoSuchFragment");
        FragmentTitleContainerActivity page = Robolectric.buildActivity(FragmentTitleContainerActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
        // so does the page without a title, and it names what it could not find
        assertTrue(Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get().isFinishing());
        // The latest toast shows the missing class name exactly as given.
        assertEquals("cn.callalin.android.saturn.NoSuchFragment", ShadowToast.getTextOfLatestToast());
    }
}
