/*
 * Attaches a TabHostFragment subclass with two tab delegates to a bare activity and records each
 * onSelectChange call. Each record holds the position, + or -, and whether the tab view passed in
 * is the strip's own child at that position. After the first attach the record is cleared, so the
 * assertion sees only the switch from tab 0 to tab 1.
 */
package cn.callalin.android.ui.framework.fragment.viewpager.tabhost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The tab host hears which tab widget is selected and which is left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TabHostFragmentTest {

    /**
     * Each page is an empty view, because only the tab callbacks are checked.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }

    public static class Host extends TabHostFragment {
        /**
         * Entries look like "0-true": the position, + when selected or - when left, and whether
         * tabView is the strip's child at that position.
         */
        final List<String> changes = new ArrayList<>();

        @Override
        protected List<? extends FragmentDelegate> getFragmentDelegates() {
            return Arrays.asList(
                    new FragmentDelegate(new PagerSlidingTabStrip.Tab("new", "新车"), Page.class, null),
                    new FragmentDelegate(new PagerSlidingTabStrip.Tab("used", "二手车"), Page.class, null));
        }

        @Override
        protected void onSelectChange(int position, View tabView, boolean select) {
            changes.add(position + (select ? "+" : "-") + (tabView == tabStrip.tabsContainer.getChildAt(position)));
        }
    }

    @Test
    public void selectChangesReachTheHost() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Host host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        // Runs the queued main-looper work so that selection callbacks from the first attach have
        // all happened before the list is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops whatever the initial selection reported, so that only the switch is asserted.
        host.changes.clear();

        host.changeToTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The old tab is expected to be reported as left before the new one is reported as
        // selected, and both views are the strip's own children.
        assertEquals(Arrays.asList("0-true", "1+true"), host.changes);
    }
}
