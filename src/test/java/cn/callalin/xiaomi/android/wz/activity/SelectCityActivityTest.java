/*
 * Drives the city picker in its two modes. With the "select" extra it walks from province to city
 * and finishes with one City parcel. With a "cityList" extra it edits a list of city codes shown
 * as chips and returns them when the right-hand button is pressed. Every test builds the screen
 * through open, which runs the full lifecycle and then drains the main looper so the lists are
 * loaded before any lookup. Rows of the province/city list are tapped by their displayed name
 * through tap, while the hot-city grid is tapped by fixed position.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.sdk.weizhang.data.Province;
import cn.callalin.xiaomi.android.wz.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    /**
     * Builds the activity through create, start and resume with the given extras, then idles the
     * main looper so work the screen posts during setup has run and the lists are filled before
     * the test reads them.
     */
    private static SelectCityActivity open(Intent intent) {
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Scans rows in adapter order and returns the first whose name matches. A row must be a
     * Province or a City, or the cast fails. A name that isn't listed throws AssertionError, so a
     * wrong name fails at the lookup rather than at a later assertion.
     */
    private static int positionOf(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            String itemName = item instanceof Province ? ((Province) item).getName() : ((City) item).getName();
            if (itemName.equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static void tap(ListView list, String name) {
        int position = positionOf(list, name);
        // The first child is passed only as the clicked view; the listener gets the looked-up
        // position and id, e.g. the row index of 江苏. Idling afterwards lets the activity swap the
        // adapter between provinces and cities before the next lookup.
        list.performItemClick(list.getChildAt(0), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static void tapHot(SelectCityActivity activity, int position) {
        // Hot cities are tapped by position, so the tests depend on the grid's order: the call
        // sites name 0 as 北京, 1 as 上海 and 3 as 深圳. No looper idle follows, so callers read toasts
        // and views right after the click.
        GridView grid = (GridView) activity.findViewById(R.id.gv_list);
        grid.performItemClick(null, position, position);
    }

    /** As the home screen opens it: one tap on a city of a province hands that city back. */
    @Test
    public void selectModeReturnsTheTappedCity() {
        Intent intent = new Intent().putExtra("select", true);
        SelectCityActivity activity = open(intent);
        ListView list = (ListView) activity.findViewById(R.id.lv_list);

        tap(list, "广东");
        // Inside a province the first row is a City named 返回, the way back to the province list,
        // so the real cities start at row 1.
        assertEquals("返回", ((City) list.getItemAtPosition(0)).getName());
        tap(list, "深圳");

        // Select mode finishes on the city tap itself, with RESULT_OK and the City parcel under
        // the "city" key; 深圳 carries code 440300.
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        City city = result.getExtras().getParcelable("city");
        assertEquals("440300", city.getCityCode());
        assertEquals("深圳", city.getName());
    }

    /** As the car editor opens it: the chosen cities come in, more are added, their codes go back in order. */
    @Test
    public void listModeAddsCitiesAndReturnsTheirCodes() {
        // The "cityList" extra holds the codes already chosen. 110000 comes in first, so the
        // result keeps it at index 0 and appends the new code after it.
        Intent intent = new Intent().putStringArrayListExtra("cityList", new ArrayList<String>(Arrays.asList("110000")));
        SelectCityActivity activity = open(intent);

        tapHot(activity, 1); // 上海
        // btn_right is the done button; it finishes with the chosen codes in chip order.
        activity.findViewById(R.id.btn_right).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("110000", "310000"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("cityList"));
    }

    /** Choosing a city that is already chosen changes nothing but a hint. */
    @Test
    public void addingTheSameCityAgainChangesNothing() {
        Intent intent = new Intent().putStringArrayListExtra("cityList", new ArrayList<String>(Arrays.asList("110000")));
        SelectCityActivity activity = open(intent);
        TextView count = (TextView) activity.findViewById(R.id.tv_selected_city_size);
        // The count text and the chip count are captured before the tap, so the assertions can
        // show that the duplicate changed neither.
        String before = count.getText().toString();
        int chips = ((android.view.ViewGroup) activity.findViewById(R.id.ll_selected_citys)).getChildCount();

        tapHot(activity, 0); // 北京, chosen already

        assertEquals("此城市已被添加！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, count.getText().toString());
        assertEquals(chips, ((android.view.ViewGroup) activity.findViewById(R.id.ll_selected_citys)).getChildCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noMoreThanFiveCities() {
        // Five codes fill the list to its limit. The next tap must be refused with a toast, and
        // the returned list stays at 5 rather than 6.
        Intent intent = new Intent().putStringArrayListExtra("cityList",
                new ArrayList<String>(Arrays.asList("110000", "310000", "120000", "500000", "440100")));
        SelectCityActivity activity = open(intent);

        tapHot(activity, 3); // 深圳

        assertEquals("目前最多支持5个查询城市哦！", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals(5, shadowOf(activity).getResultIntent().getStringArrayListExtra("cityList").size());
    }

    @Test
    public void doneWithNoCityKeepsTheScreenOpen() {
        Intent intent = new Intent().putStringArrayListExtra("cityList", new ArrayList<String>(Arrays.asList("110000")));
        SelectCityActivity activity = open(intent);

        ((android.view.ViewGroup) activity.findViewById(R.id.ll_selected_citys)).getChildAt(0).performClick();
        // The test relies on the chip click above removing 110000, the only chosen city. Done with
        // an empty list shows a toast, keeps the screen open and sets no result, so
        // getResultIntent is null.
        activity.findViewById(R.id.btn_right).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("请选择查询城市", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void backEntryAndBackKeyReturnToTheProvinces() {
        SelectCityActivity activity = open(new Intent().putExtra("select", true));
        ListView list = (ListView) activity.findViewById(R.id.lv_list);

        tap(list, "江苏");
        tap(list, "返回");
        // Both the 返回 row and the back key restore the province list; this is checked by the first
        // row being a Province again.
        assertTrue(list.getItemAtPosition(0) instanceof Province);

        tap(list, "江苏");
        // onKeyDown is called directly with a null event. At the city level the screen handles
        // back itself and stays open instead of finishing.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(list.getItemAtPosition(0) instanceof Province);
        assertFalse(activity.isFinishing());
    }
}
