/*
 * Checks HotTopicsView, made with newInstance and bound to lists of HotItemsJsonData. The first
 * test binds an empty list, then six titled items, and checks visibility, the page count,
 * indicator icons and selection. The second test binds, releases and binds again, then advances
 * the main looper by three seconds to count page turns.
 */
package cn.callalin.android.saturn.topic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.data.HotItemsJsonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The hot topics carousel of the detail page: hidden until it has items, at most five pages, one
 * indicator icon per page with the current one selected; it turns a page every three seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class HotTopicsViewTest {

    @Test
    public void showsAtMostFivePagesWithTheirIcons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HotTopicsView view = HotTopicsView.newInstance(activity);
        activity.setContentView(view);
        View container = view.findViewById(R.id.hot_topics_container);
        // An empty list must leave the container GONE, since the view stays hidden until it has
        // items.
        view.bind(Collections.<HotItemsJsonData>emptyList());
        assertEquals(View.GONE, container.getVisibility());

        List<HotItemsJsonData> items = new ArrayList<>();
        // Six items, one more than the cap, so the pager is expected to hold only five pages.
        for (int i = 1; i <= 6; i++) {
            HotItemsJsonData item = new HotItemsJsonData();
            item.setTitle("热帖" + i);
            items.add(item);
        }
        view.bind(items);
        assertEquals(View.VISIBLE, container.getVisibility());
        ViewPager pager = (ViewPager) view.findViewById(R.id.topics_pager);
        assertEquals(5, pager.getAdapter().getCount());
        ViewGroup indicator = (ViewGroup) view.findViewById(R.id.page_indicator);
        // One indicator child per page, five in all, with the first one selected at the start.
        assertEquals(5, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0).isSelected());

        // Moving the pager to page 2 must move the selection to indicator 2 and clear it from
        // indicator 0.
        pager.setCurrentItem(2);
        assertTrue(indicator.getChildAt(2).isSelected());
        assertTrue(!indicator.getChildAt(0).isSelected());
    }

    @Test
    public void boundAgainAfterItsReleaseItTurnsOnePageEveryThreeSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HotTopicsView view = HotTopicsView.newInstance(activity);
        activity.setContentView(view);
        // Three copies of one item, enough for a page at index 1.
        List<HotItemsJsonData> items = Collections.nCopies(3, new HotItemsJsonData());
        view.bind(items);
        // release sits between the two binds, so the second bind has to start paging again after
        // the view was released.
        view.release();
        view.bind(items);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Index 1 after three seconds means exactly one turn. A timer left over from the first
        // bind as well as the new one would reach 2, and no timer would leave 0.
        assertEquals(1, ((ViewPager) view.findViewById(R.id.topics_pager)).getCurrentItem());
    }
}
