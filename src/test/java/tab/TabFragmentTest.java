/*
 * Builds a TabFragment subclass whose adapter holds three instances of a counting BaseLoadFragment
 * page, each given its index as an argument, and hosts it in a bare activity. The helpers reach
 * into the adapter's fragments list and the tab pager, idling the main looper after each change so
 * pager callbacks run before the asserts. One test turns useShowHide on and expects pages to be
 * hidden and reused; the other turns it off and expects pages left behind to be dropped and made
 * anew after notifyDataSetChange.
 */
package tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.framework.core.R;
import pager.TabEntry;
import ui.pagelist.BaseLoadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tab pages made by TabPagerAdapter: their arguments, show/hide caching and loading, a data change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TabFragmentTest {

    /**
     * A minimal page with an empty layout whose only job is to count onStartLoading calls, so a
     * reload can be told apart from a reshow.
     */
    public static class Page extends BaseLoadFragment {
        int starts;

        @Override
        protected int getLayoutResId() {
            return R.layout.ui_framework__empty;
        }

        @Override
        protected void onInflated(View contentView, Bundle savedInstanceState) {
        }

        @Override
        protected void onStartLoading() {
            starts++;
        }
    }

    /**
     * open sets showHide before committing the fragment, because getPagerAdapter reads it while
     * building the adapter.
     */
    public static class Tabs extends TabFragment {
        boolean showHide;

        @Override
        public TabPagerAdapter getPagerAdapter() {
            TabPagerAdapter adapter = super.getPagerAdapter();
            // The base adapter is filled in place: tabEntries and tabArguments grow index for
            // index, so entry i receives the bundle with tab = i.
            adapter.useShowHide = showHide;
            for (int i = 0; i < 3; i++) {
                Bundle args = new Bundle();
                args.putInt("tab", i);
                adapter.tabEntries.add(new TabEntry(Page.class));
                adapter.tabArguments.add(args);
            }
            return adapter;
        }
    }

    private static Tabs open(boolean showHide) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Tabs tabs = new Tabs();
        tabs.showHide = showHide;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        // Lets the pager create its first pages before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    private static Page page(Tabs tabs, int position) {
        // Slots the pager has not made, or has dropped, hold null, which the second test relies
        // on.
        return (Page) tabs.pagerAdapter.fragments.get(position);
    }

    private static void select(Tabs tabs, int position) {
        // Passing false turns off the scroll animation, so the switch is complete once the looper
        // is idle.
        tabs.tabPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showHidePagesAreKeptHiddenAndShownAgainWithoutReloading() {
        Tabs tabs = open(true);
        Page first = page(tabs, 0);
        assertEquals(0, first.getArguments().getInt("tab"));
        assertEquals(1, page(tabs, 1).getArguments().getInt("tab"));
        assertEquals(1, first.starts);

        select(tabs, 2);
        assertSame(first, page(tabs, 0));
        assertTrue(first.isHidden());
        // A hidden page has allowLoading false; showing it again sets it back without a second
        // onStartLoading, so starts stays 1.
        assertFalse(first.allowLoading);

        select(tabs, 0);
        assertSame(first, page(tabs, 0));
        assertFalse(first.isHidden());
        assertTrue(first.allowLoading);
        assertEquals(1, first.starts);
    }

    @Test
    public void leftPagesAreDroppedAndADataChangeMakesThePagesAnewOnTheFirstTab() {
        Tabs tabs = open(false);
        Fragment first = page(tabs, 0);
        select(tabs, 2);
        // Without show/hide, moving to the last tab drops page 0, leaving its slot null.
        assertEquals(null, page(tabs, 0));
        assertEquals(2, page(tabs, 2).getArguments().getInt("tab"));

        // After a data change the pager returns to the first tab and builds a new fragment there,
        // so the old reference no longer matches.
        tabs.notifyDataSetChange();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.tabPager.getCurrentItem());
        assertNotSame(first, page(tabs, 0));
    }
}
