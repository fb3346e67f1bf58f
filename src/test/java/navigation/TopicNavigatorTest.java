/*
 * Drives three community entry points under Robolectric against the stub server: the serial's
 * pickup-task list, the maintenance page's action button, and a direct call to
 * TopicNavigator.openByParam. Each test builds the page from the Intent its own launch helper
 * fired, so the real extras are used, then reads the next started Intent from a context's shadow
 * and checks its target class and, where present, its serialized extra.
 */
package navigation;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.qichetoutiao.lib.home.MaintenanceCarActivity;
import cn.callalin.xiaomi.android.XiaomiApplication;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.GetCarTaskActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The community's links: a pickup topic tapped on a car serial's page opens its detail page, the
 * maintenance page's community card opens the club; a link without a topic is left to the web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class TopicNavigatorTest {

    /**
     * The car-library subclass of the rule serves every test here; the pages load their lists from
     * it, so each test polls until that data has arrived before tapping anything.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Test
    public void aTopicTappedOnTheCarPagesOpensItsDetail() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launch helper starts the activity from a plain host activity so the test can take
        // its real Intent, with the id and name it carries, instead of building one by hand.
        GetCarTaskActivity.launch(host, 41, "朗逸");
        Intent intent = shadowOf(host).getNextStartedActivity();
        final GetCarTaskActivity activity = Robolectric.buildActivity(GetCarTaskActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.list_get_car_task);
        // The adapter count includes footer views, so they are subtracted; the wait ends once
        // exactly three task rows have loaded.
        waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 3);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The detail page is started from the application context, so its Intent is read from the
        // application's shadow, not the host's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        Params params = (Params) detail.getSerializableExtra("__data__");
        // The topic id travels inside the Params object under the "__data__" extra; the first row
        // must map to topic 4101.
        assertEquals(4101, params.getTopicId());
    }

    @Test
    public void theMaintenanceCardOpensTheClub() throws Exception {
        MaintenanceCarActivity.start(RuntimeEnvironment.getApplication(), "2371");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final MaintenanceCarActivity page = Robolectric.buildActivity(MaintenanceCarActivity.class, intent).setup().get();
        // The progress bar turning GONE marks the end of the page's load, so the action button is
        // tapped only after its data is in place.
        waitUntil(() -> page.findViewById(cn.callalin.android.qichetoutiao.lib.R.id.progressBar).getVisibility() == View.GONE);
        page.findViewById(cn.callalin.android.qichetoutiao.lib.R.id.toutiao__action).performClick();
        Intent club = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), club.getComponent().getClassName());
    }

    @Test
    public void aLinkWithoutATopicIsNotACommunityPage() {
        // A non-numeric topicId makes openByParam return false, and nothing may be started for it,
        // so the next started activity must be null.
        assertFalse(TopicNavigator.openByParam("http://saturn.nav.callalin.cn/topic/detail?topicId=x"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
