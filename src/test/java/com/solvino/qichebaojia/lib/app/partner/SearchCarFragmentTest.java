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

import java.time.Duration;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarResultEntity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The search tab: the serials of the user's price range from the API server stand-in a page at a
 * time, a level picked from the drop-down, and the inquiry of a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SearchCarFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void forgetPriceRange() {
        UserDnaInfoPrefs.from().setPriceRange(null).save();
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String name(ListView list, int position) {
        return ((ConditionSelectCarResultEntity) list.getAdapter().getItem(position)).getSerial().getName();
    }

    @Test
    public void theUsersPriceRangeSearchesAPageAtATimeAndALevelNarrowsIt() throws Exception {
        // 35-50万: three serials, the best selling first
        UserDnaInfoPrefs.from().setPriceRange("35-50").save();
        final SearchCarFragment fragment = new SearchCarFragment();
        FragmentActivity activity = host(fragment);
        final ListView list = fragment.getView().findViewById(R.id.result_list_view);
        waitUntil(() -> rows(list) == 3);
        assertEquals("奥迪Q5L", name(list, 0));

        // 不限价格, then SUV
        final RecyclerView columns = fragment.getView().findViewById(R.id.condition_view);
        final RecyclerView options = fragment.getView().findViewById(R.id.drop_down_content_view);
        // the drop-down takes no click within 500 ms of its last one (or of its creation)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        columns.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        // three a page: the footer in view asks for the second
        waitUntil(() -> rows(list) == 6);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        columns.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, options.getVisibility());
        options.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitUntil(() -> rows(list) == 2 && name(list, 0).equals("奥迪Q5L"));
        assertEquals("唐", name(list, 1));

        // 询底价 of 唐
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.tvQuery).performClick();
        Intent inquiry = shadowOf(activity).getNextStartedActivity();
        assertEquals(InquiryActivity.class.getName(), inquiry.getComponent().getClassName());
        assertEquals(31, inquiry.getIntExtra(InquiryActivity.EXTRA_SERIAL_ID, 0));
        assertTrue(inquiry.getBooleanExtra(InquiryActivity.EXTRA_IS_MC_ID, false));
    }
}
