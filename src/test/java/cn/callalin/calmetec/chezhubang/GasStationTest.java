/*
 * Drives the refuelling pages end to end against the stub server, which the setup fills with two
 * stations and the oil types. Each test sets a location first, either as a ready result or as a
 * fix the location client will report. It then opens the list page through its launch intent and
 * waits for the background loads to fill the views. Because both location holders are static, the
 * after-method clears them so one test's position never reaches the next. The detail test follows
 * a list row into the detail page and reads its price comparisons and pumps.
 */
package cn.callalin.calmetec.chezhubang;

import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import callback.OilTypeCallback;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.location.LocateResult;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.chezhubang.activity.GasStationActivity;
import cn.callalin.calmetec.chezhubang.activity.GasStationDetailActivity;
import cn.callalin.calmetec.chezhubang.view.GasStationItemView;
import stubserver.StubServerRule;

/**
 * Refuelling: stations near the user for the chosen oil, the oil picker, and a station's oils with
 * its price comparisons and pumps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class GasStationTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Builds one station as the stub serves it. The prices map always has a "92" entry and has
     * "95" only when price95 is given. The oil price list always holds both oils, with 92's app
     * price set to price92 and everything else fixed.
     */
    private static JSONObject station(String id, String name, double lat, double lng, String price92, String price95) {
        JSONObject station = new JSONObject();
        station.put("gasId", id);
        station.put("gasName", name);
        station.put("gasAddress", name + "路1号");
        station.put("gasAddressLatitude", lat);
        station.put("gasAddressLongitude", lng);
        station.put("cutOffTag", "直降");
        JSONObject prices = new JSONObject();
        prices.put("92", price92);
        // A null price95 leaves the station without a 95 price, which is what drops it from the
        // list once 95 is picked.
        if (price95 != null) {
            prices.put("95", price95);
        }
        station.put("prices", prices);
        // Fixed comparisons: 92 is 7.50 official and 7.20 at the pump with pumps 1 and 2; 95 is
        // 7.60 in the app and officially, 7.90 at the pump, with pump 5 only.
        station.put("oilPriceList", JSON.parseArray("[" +
                "{\"oilNo\":\"92\",\"oilName\":\"92#\",\"priceYfq\":\"" + price92 + "\",\"priceOfficial\":\"7.50\",\"priceGun\":\"7.20\"," +
                "\"gunNos\":[{\"gunNo\":\"1\"},{\"gunNo\":\"2\"}]}," +
                "{\"oilNo\":\"95\",\"oilName\":\"95#\",\"priceYfq\":\"7.60\",\"priceOfficial\":\"7.60\",\"priceGun\":\"7.90\"," +
                "\"gunNos\":[{\"gunNo\":\"5\"}]}]"));
        return station;
    }

    @After
    public void forgetTheLocation() {
        // Both are static holders, so the forgetTheLocationInterval clearing keeps a test that
        // sets no location from inheriting one.
        LocationManager.setLocation(null);
        LocationClient.setLocation(null);
    }

    @Before
    public void setUp() {
        // Seen from the tests' usual position (39.90, 116.40), s1 is 0.05 degrees of latitude away
        // and s2 only 0.01, so s2 is the nearer one despite being added second.
        server.server().list("gasStations").add(station("s1", "远站", 39.95, 116.40, "6.80", null));
        server.server().list("gasStations").add(station("s2", "近站", 39.91, 116.40, "6.90", "7.60"));
        // The gasoline group lists 92 then 95, so 95 sits at grid position 1; diesel has one oil
        // and there is no gas group.
        server.server().list("oilTypes").add(JSON.parseObject(
                "{\"gasoline\":[{\"oilNo\":\"92\",\"oilName\":\"92#\"},{\"oilNo\":\"95\",\"oilName\":\"95#\"}],"
                        + "\"diesel\":[{\"oilNo\":\"0\",\"oilName\":\"0#\"}]}"));
    }

    private static void locateAt(double lat, double lng) {
        LocateResult here = new LocateResult();
        here.setLatitude(lat);
        here.setLongitude(lng);
        LocationManager.setLocation(here);
    }

    /**
     * Starts the page from the intent its own launch method builds, so the test exercises the real
     * extras.
     */
    private static GasStationActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GasStationActivity.launch(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        GasStationActivity activity = Robolectric.buildActivity(GasStationActivity.class, intent).setup().get();
        // The page first asks for the location permission (the system's dialog, not a page of the app).
        Intent asked = shadowOf(activity).peekNextStartedActivity();
        if (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /**
     * Assumes every child of the list is a GasStationItemView; any other row type would fail the
     * cast.
     */
    private static String nameAt(LinearLayout list, int i) {
        return ((GasStationItemView) list.getChildAt(i)).getStationName().getText().toString();
    }

    @Test
    public void stationsNearestFirstAndThePickedOilReloadsThem() throws Exception {
        // At 39.90 the distances are 0.01 to s2 and 0.05 to s1, so s2 must be row 0.
        locateAt(39.90, 116.40);
        final GasStationActivity activity = open();
        final LinearLayout list = (LinearLayout) activity.findViewById(R.id.gas_station_list);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("近站", nameAt(list, 0));
        assertEquals("远站", nameAt(list, 1));
        // Before any pick the price shown is s2's 92 price, 6.90, so 92 is the default oil.
        assertEquals("¥6.90", ((GasStationItemView) list.getChildAt(0)).getGasPrize().getText().toString());

        // The oil panel: loaded oils, gasoline and diesel shown, gas hidden; picking 95 keeps one station.
        View panel = activity.findViewById(R.id.gas_station_oil_panel);
        // The oil types load in the background, so the grid must fill before the panel is opened
        // and counted.
        waitUntil(() -> ((GridView) activity.findViewById(R.id.grid_select_gasoline_items)).getCount() > 0);
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.gas_station_oil_switch).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        GridView gasoline = (GridView) activity.findViewById(R.id.grid_select_gasoline_items);
        assertEquals(2, gasoline.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.grid_select_gas_items).getVisibility());
        // Position 1 of the gasoline grid is 95, per the setup's order.
        gasoline.performItemClick(gasoline.getAdapter().getView(1, null, gasoline), 1, 1);

        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("95", OilTypeCallback.getSelectedOilNo());
        assertEquals("95# ▼", ((TextView) activity.findViewById(R.id.gas_station_oil_switch)).getText().toString());
        // Only s2 has a "95" entry in its prices, so after the reload the list drops to one row.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("近站", nameAt(list, 0));

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GasStationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The picked oil travels to the detail page in its extras, so the detail opens on 95
        // rather than the default.
        assertEquals("95", detail.getStringExtra(GasStationDetailActivity.KEY_EXTRA_OIL_NO));
    }

    @Test
    public void theLocationPermissionOnceGrantedLocatesAndReloadsTheStations() throws Exception {
        // This fix is at 39.96, the reverse of the usual position: 0.01 from s1 and 0.05 from s2.
        BDLocation fix = new BDLocation();
        fix.setLatitude(39.96);
        fix.setLongitude(116.40);
        fix.setCity("北京市");
        LocationClient.setLocation(fix);
        final GasStationActivity activity = open();
        final LinearLayout list = (LinearLayout) activity.findViewById(R.id.gas_station_list);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // A denial must leave the location unset and load no stations.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(LocationManager.getLastLocation());
        assertEquals(0, list.getChildCount());

        // The same request answered with a grant locates via the client's fix and reloads, so s1
        // comes first and the message stays hidden.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("远站", nameAt(list, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.gas_station_message).getVisibility());
    }

    @Test
    public void withoutALocationThePageSaysSo() {
        // With no location the page shows the failure text instead of querying stations.
        LocationManager.setLocation(null);
        GasStationActivity activity = open();
        TextView message = (TextView) activity.findViewById(R.id.gas_station_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.calmetec__locate_failed), message.getText().toString());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.gas_station_list)).getChildCount());
    }

    @Test
    public void detailShowsTheChosenOilWithItsSavingsAndPumps() throws Exception {
        locateAt(39.90, 116.40);
        GasStationActivity list = open();
        final LinearLayout rows = (LinearLayout) list.findViewById(R.id.gas_station_list);
        waitUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();

        final GasStationDetailActivity detail = Robolectric.buildActivity(GasStationDetailActivity.class, intent).setup().get();
        assertEquals("近站", ((TextView) detail.findViewById(R.id.tv_station_name)).getText().toString());
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.gas_station_detail_pager);
        // The wait covers both the oils loading (two pages) and the price view showing the 92 app
        // price.
        waitUntil(() -> pager.getAdapter().getCount() == 2
                && "6.90".equals(((TextView) detail.findViewById(R.id.tv_oil_price)).getText().toString()));
        assertEquals("92#", pager.getAdapter().getPageTitle(0));
        // 92: 7.50 official and 7.20 at the pump, both above the app's 6.90.
        assertEquals("降0.60元", ((TextView) detail.findViewById(R.id.tv_compare_others_cutoff)).getText().toString());
        // 7.20 at the pump minus 6.90 gives 0.30.
        assertEquals("降0.30元", ((TextView) detail.findViewById(R.id.tv_compare_offline_cutoff)).getText().toString());
        assertEquals("92#车主邦特权价", ((TextView) detail.findViewById(R.id.tv_oil_price_desc)).getText().toString());

        pager.setCurrentItem(1, false);
        // 95: the app's price equals the official one, so that saving is hidden.
        assertEquals("7.60", ((TextView) detail.findViewById(R.id.tv_oil_price)).getText().toString());
        // For 95 the official and app prices are both 7.60, a zero difference, so that row is
        // gone; the pump price of 7.90 still beats 7.60 by 0.30, so the offline row stays.
        assertEquals(View.GONE, detail.findViewById(R.id.vg_compare_others).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.vg_compare_offline).getVisibility());

        // The page is found by its grid size rather than by child index, because a ViewPager's
        // child order need not match page positions; only the 95 page has exactly one pump.
        GridView guns = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.grid_select_gun);
            if (grid.getCount() == 1) {
                guns = grid;
            }
        }
        assertNotNull(guns);
        View gun = guns.getAdapter().getView(0, null, guns);
        assertEquals("5号枪", ((TextView) gun.findViewById(R.id.tv_gun_no)).getText().toString());
        // Showing the pumps must not navigate anywhere.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
