/*
 * Runs 条件选车 end to end under Robolectric. open() starts the screen through its own launch() from a
 * plain host activity, so each test gets exactly the intent launch builds. result() finds the
 * result fragment by its "result" tag in the main fragment's child manager; it is null while
 * conditions are still being picked. Lists and the search button's count fill from the server
 * after the screen is built, so the tests poll with waitUntil. OnClickUtils keeps a static
 * last-click time, which is cleared before and after each test so a quick tap is not dropped.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarResultEntity;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubserver.StubServerRule;

/**
 * 条件选车 as the quotation header opens it: a tag's condition shows its serials at once; picking
 * conditions by hand counts the matches and searches; a result row opens its cars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ConditionSelectCarActivityTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /** The sort menu ignores a tap within half a second of any earlier one; forget it. */
    @Before
    @After
    public void forgetLastClick() throws Exception {
        // The field is private, so reflection clears it; setLong with a null target works only
        // because the field is static.
        java.lang.reflect.Field last = OnClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // A zero last-click time puts the earlier tap far in the past, so the next tap is always
        // more than half a second later.
        last.setLong(null, 0L);
    }

    private static ConditionSelectCarActivity open(String condition, boolean fromRecommend) {
        // The plain Activity only serves as the caller. Robolectric records the intent launch()
        // starts, and that intent then builds the real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConditionSelectCarActivity.launch(host, condition, fromRecommend);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ConditionSelectCarActivity.class, intent).setup().get();
    }

    private static ConditionSelectCarResultFragment result(ConditionSelectCarActivity activity) {
        ConditionSelectCarMainFragment main = (ConditionSelectCarMainFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.layout_condition_select_car_activity_container);
        // The result fragment lives in the main fragment's child manager, not the activity's, so
        // looking it up in the activity's manager would find nothing.
        return (ConditionSelectCarResultFragment) main.getChildFragmentManager().findFragmentByTag("result");
    }

    /** The list's rows without the load-more footer. */
    private static int rows(ListView list) {
        // The adapter count includes the load-more footer, so three serials with one footer give a
        // count of 4 and 3 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String serialName(ListView list, int position) {
        // The cast holds only for data rows; passing a footer position would throw
        // ClassCastException.
        return ((ConditionSelectCarResultEntity) list.getAdapter().getItem(position)).getSerial().getName();
    }

    @Test
    public void aTagsConditionShowsItsSerialsSortedAndOpensTheirCars() throws Exception {
        // With "level=a" and fromRecommend true, results show at once and the condition reads as
        // 紧凑型车.
        final ConditionSelectCarActivity activity = open("level=a", true);
        TextView conditions = activity.findViewById(R.id.tv_condition_select_car_conditions);
        assertEquals("紧凑型车", conditions.getText().toString());
        final ConditionSelectCarResultFragment result = result(activity);
        final ListView list = result.getView().findViewById(R.id.list_condition_select_car_result);
        // The test waits until the load view reports data and all three serials are rows.
        waitUntil(() -> result.getLoadView().getStatus() == LoadView.Status.HAS_DATA && rows(list) == 3);
        // best selling first
        assertEquals("朗逸", serialName(list, 0));
        assertEquals("奥迪A3(进口)", serialName(list, 2));

        // 排序: price high first
        activity.findViewById(R.id.tv_condition_select_car_sort).performClick();
        // Opening the sort menu and choosing price-up sets the label to 价格高 and reloads. The wait
        // checks that the first and third rows have swapped.
        activity.findViewById(R.id.layout_condition_select_car_price_up).performClick();
        assertEquals("价格高", ((TextView) activity.findViewById(R.id.tv_condition_select_car_sort)).getText().toString());
        waitUntil(() -> result.getLoadView().getStatus() == LoadView.Status.HAS_DATA
                && "奥迪A3(进口)".equals(serialName(list, 0)) && "朗逸".equals(serialName(list, 2)));

        // 朗逸's two cars
        View row = list.getAdapter().getView(2, null, list);
        ((View) row.findViewById(R.id.tv_condition_select_car_item_result_car_count).getParent()).performClick();
        // The tap on the parent of row 2's car-count view starts the car list for 朗逸, taken from
        // the recorded intent.
        Intent carList = shadowOf(activity).getNextStartedActivity();
        final ConditionSelectCarCarListActivity cars = Robolectric.buildActivity(ConditionSelectCarCarListActivity.class, carList).setup().get();
        final ListView carRows = cars.findViewById(R.id.list_condition_select_car_car_list);
        waitUntil(() -> carRows.getAdapter().getCount() == 2);
        assertEquals("1.5L 自动舒适版", ((CarEntity) carRows.getAdapter().getItem(0)).getName());
    }

    @Test
    public void pickedConditionsAreCountedAndSearchedAndBackReturnsToThem() throws Exception {
        // A null condition with fromRecommend false opens the picking view, titled 条件选车, with no
        // result fragment yet.
        final ConditionSelectCarActivity activity = open(null, false);
        assertEquals("条件选车", activity.getSupportActionBar().getTitle().toString());
        assertNull(result(activity));
        final TextView search = activity.findViewById(R.id.tv_condition_select_car_search);
        HorizontalElementView<?> levels = activity.findViewById(R.id.hev_condition_select_car_level);
        // 中型车 (fourth of the first row)
        ((ViewGroup) levels.getChildAt(0)).getChildAt(3).performClick();
        assertEquals("中型车", ((TextView) activity.findViewById(R.id.tv_condition_select_car_conditions)).getText().toString());
        // The search button's count refreshes from the server after each pick: 2 serials and 5
        // models for 中型车.
        waitUntil(() -> search.getText().toString().equals("查看2个车系（5款车型）"));
        // and 自主 of them: none
        HorizontalElementView<?> countries = activity.findViewById(R.id.hev_condition_select_car_country);
        ((ViewGroup) countries.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("中型车 自主", ((TextView) activity.findViewById(R.id.tv_condition_select_car_conditions)).getText().toString());
        // Adding 自主 narrows the match to none. The second tap on the same chip removes it, and the
        // count returns to the earlier figures.
        waitUntil(() -> search.getText().toString().equals("查看0个车系（0款车型）"));
        ((ViewGroup) countries.getChildAt(0)).getChildAt(0).performClick();
        waitUntil(() -> search.getText().toString().equals("查看2个车系（5款车型）"));

        search.performClick();
        // Idling the main looper lets the fragment transaction commit before result() looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        final ConditionSelectCarResultFragment result = result(activity);
        final ListView list = result.getView().findViewById(R.id.list_condition_select_car_result);
        waitUntil(() -> rows(list) == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_condition_select_car_sort).getVisibility());

        // The first back pops the result fragment instead of finishing, and the search icon shows
        // again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(result(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_condition_select_car_search).getVisibility());
        // Only the second back, with no result shown, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSortChosenBeforeTheListIsShownSortsItsFirstPage() throws Exception {
        // The fragment is built without the activity, and sort type 3 is set before it is hosted.
        // Its first page must already come back in that order, with 奥迪A3(进口) first as under
        // price-up above.
        final ConditionSelectCarResultFragment result = ConditionSelectCarResultFragment.newInstance(
                ConditionSelectCarFragment.parseCondition("level=a"));
        result.changeSortType(3);
        CarlibTestSupport.host(result);
        final ListView list = result.getView().findViewById(R.id.list_condition_select_car_result);
        waitUntil(() -> rows(list) == 3 && "奥迪A3(进口)".equals(serialName(list, 0)));
    }

    @Test
    public void aServerThatCannotBeReachedShowsNoNetwork() throws Exception {
        // With the server stopped before the screen opens, the request cannot connect, and the
        // load view must settle on NO_NETWORK.
        server.server().stop();
        final ConditionSelectCarActivity activity = open("maxPrice=150000", true);
        final ConditionSelectCarResultFragment result = result(activity);
        waitUntil(() -> result.getLoadView().getStatus() == LoadView.Status.NO_NETWORK);
    }

    @Test
    public void conditionStringsParseAndRead() {
        // Prices are in yuan, levels are comma separated, and each key is a separate &-joined
        // pair.
        ConditionSelectCarParam param = ConditionSelectCarFragment.parseCondition("minPrice=100000&maxPrice=150000&level=a,b&country=germany");
        assertEquals(100000, param.getMinPrice());
        assertEquals(150000, param.getMaxPrice());
        assertEquals(Arrays.asList("a", "b"), param.getLevelList());
        // describe writes the range in 万: 100000 to 150000 reads 10-15万. The two levels and the
        // country follow in that order.
        assertEquals("10-15万 紧凑型车 中型车 德系", ConditionSelectCarFragment.describe(param));

        ConditionSelectCarParam odd = ConditionSelectCarFragment.parseCondition("minPrice=abc&maxPrice=120000");
        // An unparsable minPrice becomes -1, so only the maximum is described, and 120000 reads
        // 12万以下.
        assertEquals(-1, odd.getMinPrice());
        assertEquals("12万以下", ConditionSelectCarFragment.describe(odd));
        // A null condition parses without throwing and describes as 不限.
        assertEquals("不限", ConditionSelectCarFragment.describe(ConditionSelectCarFragment.parseCondition(null)));
    }
}
