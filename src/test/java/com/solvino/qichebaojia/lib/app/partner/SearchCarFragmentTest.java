/*
 * Hosts SearchCarFragment with a saved price range and follows its result list as pages arrive
 * from the ServerRule, then narrows it through the condition drop-down and opens an inquiry from a
 * row. The drop-down is two RecyclerViews: a row of columns and an options view that shows when a
 * column is opened. Because the columns ignore quick taps and lay out asynchronously, the helpers
 * advance the main looper in 50ms steps inside waitUntil until the wanted cell or options appear.
 * The saved range is cleared after each test.
 */
package com.solvino.qichebaojia.lib.app.partner;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.host;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarResultEntity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServerRule;

/**
 * The search tab: the serials of the user's price range from the API server stand-in a page at a
 * time, a level picked from the drop-down, and the inquiry of a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SearchCarFragmentTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @After
    public void forgetPriceRange() {
        UserDnaInfoPrefs.from().setPriceRange(null).save();
    }

    private static int rows(ListView list) {
        // The adapter counts the loading footer as a row, so it is subtracted; before the first
        // load there is no adapter and the count is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Taps a cell of the drop-down once the list has laid it out. */
    private static void tap(final RecyclerView view, final int position) throws Exception {
        waitUntil(() -> {
            // Advancing the clock each poll lets layout and posted work run, so the cell gets a
            // view holder.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return view.findViewHolderForAdapterPosition(position) != null;
        });
        // The wait above guarantees this holder is non-null.
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens a column of the drop-down; the columns ignore taps within half a second of the last one
     * (and of their making), so it taps until the options show.
     */
    private static void expand(final RecyclerView columns, final int column, final RecyclerView options) throws Exception {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder = columns.findViewHolderForAdapterPosition(column);
            // Clicking only while the options are hidden keeps an accepted tap from being toggled
            // closed by the next poll; at 50ms a poll, the half-second guard passes after about
            // ten polls.
            if (holder != null && options.getVisibility() != View.VISIBLE) {
                holder.itemView.performClick();
            }
            return options.getVisibility() == View.VISIBLE;
        });
    }

    private static String name(ListView list, int position) {
        // The list items are ConditionSelectCarResultEntity, and the name read is that of the
        // serial each one holds.
        return ((ConditionSelectCarResultEntity) list.getAdapter().getItem(position)).getSerial().getName();
    }

    @Test
    public void theUsersPriceRangeSearchesAPageAtATimeAndALevelNarrowsIt() throws Exception {
        // 35-50万: three serials, the best selling first
        UserDnaInfoPrefs.from().setPriceRange("35-50").save();
        final SearchCarFragment fragment = new SearchCarFragment();
        FragmentActivity activity = host(fragment);
        final ListView list = fragment.getView().findViewById(R.id.result_list_view);
        // The result list starts empty and fills when the first page arrives.
        waitUntil(() -> rows(list) == 3);
        assertEquals("奥迪Q5L", name(list, 0));

        // 不限价格, then SUV
        final RecyclerView columns = fragment.getView().findViewById(R.id.condition_view);
        final RecyclerView options = fragment.getView().findViewById(R.id.drop_down_content_view);
        expand(columns, 0, options);
        tap(options, 0);
        // three a page: the footer in view asks for the second
        waitUntil(() -> rows(list) == 6);

        expand(columns, 1, options);
        // The fourth option of the second column is SUV.
        tap(options, 3);
        // Waiting on the first name as well as the count keeps the wait from passing on an older
        // list that happened to have two rows.
        waitUntil(() -> rows(list) == 2 && name(list, 0).equals("奥迪Q5L"));
        assertEquals("唐", name(list, 1));

        // 询底价 of 唐
        View row = list.getAdapter().getView(1, null, list);
        // The row is built fresh from the adapter and its query button is clicked directly; the
        // inquiry is started from the hosting activity.
        row.findViewById(R.id.tvQuery).performClick();
        Intent inquiry = shadowOf(activity).getNextStartedActivity();
        assertEquals(InquiryActivity.class.getName(), inquiry.getComponent().getClassName());
        // The serial id arrives as an int extra and is marked by EXTRA_IS_MC_ID.
        assertEquals(31, inquiry.getIntExtra(InquiryActivity.EXTRA_SERIAL_ID, 0));
        assertTrue(inquiry.getBooleanExtra(InquiryActivity.EXTRA_IS_MC_ID, false));
    }
}
