/*
 * Checks that TopicDetailHotTopicView, bound twice with three items and then with null, turns
 * exactly one page after three seconds of simulated main-looper time.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.data.HotItemsJsonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The hot topic carousel turns a page every three seconds, however often it is bound. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TopicDetailHotTopicViewTest {

    /**
     * Page index 1 after three seconds means one turn. Two timers running at once would leave the
     * pager at 2, and a timer stopped by the null bind would leave it at 0.
     */
    @Test
    public void bindingAgainKeepsThePagesTurning() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopicDetailHotTopicView view = TopicDetailHotTopicView.inflateHotTopic(activity);
        activity.setContentView(view);
        // nCopies repeats one shared instance. Three items give the pager a page at index 1 to
        // move to.
        List<HotItemsJsonData> items = Collections.nCopies(3, new HotItemsJsonData());
        view.bind(items);
        view.bind(items);
        // The null bind comes last, so the assertion below expects paging to go on with the items
        // bound before it.
        view.bind(null);
        // Advances the paused main looper's clock by three seconds and runs every delayed message
        // due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, ((ViewPager) view.findViewById(R.id.topics_pager)).getCurrentItem());
    }
}
