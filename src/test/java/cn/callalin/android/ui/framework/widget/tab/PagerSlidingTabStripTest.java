/*
 * Builds a ViewPager and the tab strip in code and checks that they stay in step. TitlesAdapter
 * provides three titled pages backed by empty Views. After setViewPager the strip holds one child
 * per page in tabsContainer, and the tests move the pager or click a tab and then read the
 * selection state. The fields tabsContainer and tabsOffsetX are read directly, which requires the
 * test to sit in the strip's package. The second test builds the strip from an attribute set with
 * pTabMode set to center, lays it out at a fixed size and compares the container's left edge with
 * the stored offset.
 */
package cn.callalin.android.ui.framework.widget.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tab strip over a pager: one tab per page, the selected tab follows the page both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PagerSlidingTabStripTest {

    /**
     * A minimal adapter where each page is a new empty View added to the container.
     * isViewFromObject compares by identity because the page object is the view itself.
     */
    private static class TitlesAdapter extends PagerAdapter {
        final String[] titles = {"车库", "选车", "二手车"};

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There is no bounds check; the strip only asks for positions 0 to 2.
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = new View(container.getContext());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Test
    public void tabsFollowThePagerAndSwitchIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        // The strip, 1080 by 120, sits above the pager, 1080 by 1000, in a vertical layout, and
        // both are laid out in the activity.
        root.addView(strip, new LinearLayout.LayoutParams(1080, 120));
        root.addView(pager, new LinearLayout.LayoutParams(1080, 1000));
        activity.setContentView(root);

        // The adapter is set before setViewPager, so the strip reads the count and titles from it
        // when the two are joined.
        pager.setAdapter(new TitlesAdapter());
        strip.setViewPager(pager);

        // Three tabs come from getCount, and each tab's text comes from getPageTitle, so tab 1
        // reads the second title.
        assertEquals(3, strip.tabsContainer.getChildCount());
        assertEquals("选车", ((TextView) strip.tabsContainer.getChildAt(1)).getText().toString());
        assertTrue(strip.tabsContainer.getChildAt(0).isSelected());

        // the pager moves: the strip selects that tab and drops the old one
        pager.setCurrentItem(2, false);
        // With smooth scrolling off the page changes at once, so the strip's selected position has
        // already moved when this line runs.
        assertEquals(2, strip.getCurrentSelectedPosition());
        assertTrue(strip.tabsContainer.getChildAt(2).isSelected());
        assertFalse(strip.tabsContainer.getChildAt(0).isSelected());

        // a tab is clicked: the pager moves to it
        strip.tabsContainer.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(strip.tabsContainer.getChildAt(1).isSelected());
    }

    @Test
    public void centredTabsGetTheirOffsetForTheIndicator() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A built attribute set stands in for XML here; the pTabMode value center selects the
        // centred layout.
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity, Robolectric.buildAttributeSet()
                .addAttribute(cn.callalin.android.framework.core.R.attr.pTabMode, "center").build());
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new TitlesAdapter());
        strip.setViewPager(pager);
        // Exact 1080 by 120 specs leave the three short tabs narrower than the strip, so centring
        // them leaves room on the left.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 120);

        assertTrue(strip.tabsContainer.getLeft() > 0);
        // With a delta of 0 the stored offset must equal the container's left edge exactly.
        assertEquals(strip.tabsContainer.getLeft(), strip.tabsOffsetX, 0f);
    }
}
