/*
 * Opens MoreChannelActivity against two clubs seeded in the stub server's community.clubs list and
 * waits for the list to show them. It then taps the second row and checks two things:
 * SubscribeManager records that subscription, and only the tapped row gains the subscribed suffix.
 */
package cn.callalin.android.saturn.newly.channel.activities;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.channel.manager.SubscribeManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The more-channels page: every channel, and a tap subscribes to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class MoreChannelActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void listsTheChannelsAndSubscribesToATappedOne() throws Exception {
        for (int i = 1; i <= 2; i++) {
            JSONObject club = new JSONObject();
            // Club ids are 9101 and 9102, named 频道1 and 频道2, so list position 1 is club 9102.
            club.put("clubId", 9100 + i);
            club.put("name", "频道" + i);
            server.server().list("community.clubs").add(club);
        }
        MoreChannelActivity activity = Robolectric.buildActivity(MoreChannelActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Idling the main looper inside the poll lets loaded rows reach the adapter.
                shadowOf(Looper.getMainLooper()).idle();
                return list.getCount() == 2;
            }
        });
        // The click passes a null view, with position and id both 1; the handler has to map that
        // to the second club.
        list.performItemClick(null, 1, 1);
        assertTrue(SubscribeManager.getInstance().isSubscribed(9102));
        // Rows are plain strings. The subscribed row gets the suffix, while the other keeps its
        // bare name.
        assertEquals("频道2（已订阅）", list.getItemAtPosition(1));
        assertEquals("频道1", list.getItemAtPosition(0));
    }
}
