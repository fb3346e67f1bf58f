/*
 * Checks that a LazyLoadFragment attached straight to an activity's content view, with no pager
 * around it, calls initData exactly once. Page counts its initData calls, and the test reads that
 * count right after a synchronous commit.
 */
package app.ui.common;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A lazy page added by a plain transaction, outside any pager, loads its data once it is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class LazyLoadFragmentTest {

    public static class Page extends LazyLoadFragment {
        /**
         * Number of initData calls so far; the test expects exactly 1 after the add.
         */
        int loads;

        @Override
        public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare view is enough, since the test only watches when data loads, not what is
            // drawn.
            return new View(inflater.getContext());
        }

        @Override
        public void initData() {
            // Each call bumps the counter, so a second load during the same attach would fail the
            // assertion with 2.
            loads++;
        }

        @Override
        public String getStatName() {
            return "页面";
        }
    }

    @Test
    public void aPageAddedByAPlainTransactionLoadsOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow runs the transaction synchronously, so the fragment is attached and shown
        // before the counter is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(1, page.loads);
    }
}
