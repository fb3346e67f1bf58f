/*
 * Covers AreaActivity as two different callers open it for a result. Each test lets the caller
 * start the picker, takes the recorded for-result intent, builds the picker from it, waits for its
 * area list, then clicks rows by name. The chosen city is kept in the BitAutoAreaManager
 * singleton, so it is saved before every test and put back after it. The first caller is the
 * inquiry page, whose local dealer list must reload for the city handed back; the second is a bare
 * activity for which a province opens its cities.
 */
package cn.callalin.bitauto.area;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.GetRealPriceActivity;
import cn.callalin.bitauto.GetRealPriceActivityTest;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServerRule;

/**
 * The city picker as the inquiry page opens it: an area without cities is handed back at once and
 * the page asks that city's dealers; an area with cities opens them in the right drawer, and the
 * city picked there is handed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class AreaActivityTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /**
     * The current city saved before each test and put back after it.
     */
    private CityEntity before;

    /** The chosen city stays in the module's singleton: other tests expect their own. */
    @Before
    public void keepCity() {
        before = BitAutoAreaManager.getInstance().getCurrentCity();
    }

    @After
    public void restoreCity() {
        BitAutoAreaManager.getInstance().setCurrentCity(before);
    }

    private static AreaActivity openFrom(Activity caller) throws Exception {
        // The caller only records the for-result start; this takes it off the queue and checks
        // that it targets AreaActivity.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(AreaActivity.class.getName(), request.intent.getComponent().getClassName());
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class, request.intent).setup().get();
        ListView areas = area.findViewById(R.id.lvArea);
        // The areas load from the server, so more than one must be listed before any click.
        waitUntil(() -> areas.getAdapter() != null && areas.getAdapter().getCount() > 1);
        return area;
    }

    /**
     * Clicks the first row whose CityEntity name equals name, and fails the test if no row has it.
     */
    private static void click(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CityEntity) list.getAdapter().getItem(i)).getName())) {
                // The view is built with getView for row i, and i serves as both position and id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void handsTheAreaBackToTheInquiryPage() throws Exception {
        GetRealPriceActivity inquiry = Robolectric.buildActivity(GetRealPriceActivity.class,
                GetRealPriceActivityTest.carRowIntent()).setup().get();
        LinearLayoutListView dealers = inquiry.findViewById(R.id.dealersList);
        // Two local dealers must be loaded for the first city before the picker opens, so the
        // later count of 1 shows a reload.
        waitUntil(() -> dealers.getAdapter() != null && dealers.getAdapter().getCount() == 2);
        inquiry.findViewById(R.id.choseCityBg).performClick();
        AreaActivity area = openFrom(inquiry);

        click((ListView) area.findViewById(R.id.lvArea), "天津");
        // An area without cities finishes the picker at once, with RESULT_OK and the city in the
        // result intent.
        assertTrue(area.isFinishing());
        Intent result = shadowOf(area).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(area).getResultCode());
        // Robolectric does not deliver results by itself; receiveResult hands the picker's intent
        // and RESULT_OK to the inquiry page, which then shows the city and asks for its dealers.
        shadowOf(inquiry).receiveResult(shadowOf(inquiry).peekNextStartedActivity(), Activity.RESULT_OK, result);
        assertEquals("天津", ((TextView) inquiry.findViewById(R.id.localCityName)).getText().toString());
        waitUntil(() -> dealers.getAdapter() != null && dealers.getAdapter().getCount() == 1);
        // The one dealer listed for the new city must have dealer id 24011.
        assertEquals("24011", ((DealerEntity) dealers.getAdapter().getItem(0)).getDealerId());
    }

    @Test
    public void anAreaWithCitiesOpensThemAndHandsBackTheOnePicked() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller is a plain Activity, so nothing in it reacts to the result; the test reads
        // the picker's result directly. allowQuanGuo is passed as false.
        caller.startActivityForResult(new Intent(caller, AreaActivity.class).putExtra("allowQuanGuo", false), 0);
        AreaActivity area = openFrom(caller);

        click((ListView) area.findViewById(R.id.lvArea), "广东");
        // An area with cities keeps the picker open and shows its cities instead.
        assertFalse(area.isFinishing());
        // The city list exists only once the drawer's content is in place, so the test polls for
        // it.
        waitUntil(() -> area.findViewById(R.id.lvCity) != null);
        ListView cities = area.findViewById(R.id.lvCity);
        assertEquals(2, cities.getAdapter().getCount());
        click(cities, "广州");
        assertTrue(area.isFinishing());
        // The picked city goes back as a CityEntity under the "cityEntity" extra.
        assertEquals("2001", ((CityEntity) shadowOf(area).getResultIntent().getSerializableExtra("cityEntity")).getId());
        // Picking a city also makes it the manager's current city, which is why the @After puts
        // the saved one back.
        assertEquals("2001", BitAutoAreaManager.getInstance().getCurrentCity().getId());
    }
}
