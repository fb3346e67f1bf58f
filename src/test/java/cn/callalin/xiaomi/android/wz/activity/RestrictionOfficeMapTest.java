/*
 * Tests three screens that other screens open: the restriction city picker, a city's traffic
 * offices and the violation map. Data comes from lists on the stub server built with json, and
 * asynchronous loads are awaited with waitUntil. The failure tests point
 * RequestClient.HOST_PROPERTY elsewhere so that the request fails, then check the toast or the
 * no-network view. The map tests pass coordinates as intent extras and read the map's centre back.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.core.http.RequestClient;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.wz.R;
import stubserver.StubServerRule;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The restriction city picker, a city's offices and the violation map, as other screens open them. */
@RunWith(RobolectricTestRunner.class)
public class RestrictionOfficeMapTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * pairs alternates key and value, with each key a String; an odd count or a non-String key
     * throws.
     */
    private static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /** As the restriction screens open it for a result: a tapped city comes back with its kind. */
    @Test
    public void restrictionCityPickerReturnsTheTappedCity() throws Exception {
        // Two cities with types 1 and 2; the type must come back alongside the tapped city.
        server.server().list("restriction_cities").add(json("cityName", "北京", "cityCode", "110000", "type", 1));
        server.server().list("restriction_cities").add(json("cityName", "广州", "cityCode", "440100", "type", 2));
        final RestrictionsCityActivity activity = Robolectric.buildActivity(RestrictionsCityActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_citys);
        // The cities arrive asynchronously, so the test waits until the adapter exists and holds
        // both.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // Position 1 is 广州, so the result carries 440100 and type 2.
        list.performItemClick(null, 1, 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The City is read as a Parcelable from the result's "city" extra.
        City city = result.getExtras().getParcelable("city");
        assertEquals("440100", city.getCityCode());
        assertEquals(2, result.getIntExtra("type", 0));
    }

    @Test
    public void restrictionCityPickerSaysSoWhenTheServiceFails() throws Exception {
        // Points the request host at an address where the request fails, so the failure toast is
        // shown.
        System.setProperty(RequestClient.HOST_PROPERTY, "http://127.0.0.1:1");
        final RestrictionsCityActivity activity = Robolectric.buildActivity(RestrictionsCityActivity.class).setup().get();
        waitUntil(() -> "未能获取限行城市".equals(ShadowToast.getTextOfLatestToast()));

        ListView list = (ListView) activity.findViewById(R.id.lv_citys);
        // Position 0 with no loaded cities must neither pick anything nor finish the activity.
        list.performItemClick(null, 0, 0);
        assertTrue("a tap before any city loaded changes nothing", !activity.isFinishing());
    }

    /**
     * The city code is nested in a Bundle under the "bundle" extra, as the violation detail sends
     * it.
     */
    private static Intent officesIntent(String cityCode) {
        Bundle bundle = new Bundle();
        bundle.putString("city_code", cityCode);
        return new Intent().putExtra("bundle", bundle);
    }

    /** As the violation detail opens it: the city's offices, a tap dials one. */
    @Test
    public void officesListTheCityAndDial() throws Exception {
        // Two offices are in 110000 and one is in 310000, so the filtered list should hold two.
        server.server().list("offices").add(json("cityCode", "110000", "name", "朝阳支队", "address", "朝阳路1号", "phone", "01012345678"));
        server.server().list("offices").add(json("cityCode", "110000", "name", "海淀支队", "address", "海淀路2号", "phone", "01087654321"));
        server.server().list("offices").add(json("cityCode", "310000", "name", "浦东支队", "address", "浦东路3号", "phone", "02111112222"));
        JiaoGuanJuActivity activity = Robolectric.buildActivity(JiaoGuanJuActivity.class, officesIntent("110000")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ad_lv_dispose);
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second office for 110000, whose phone becomes a tel: URI for ACTION_DIAL.
        list.performItemClick(null, 1, 1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01087654321", dial.getDataString());
    }

    @Test
    public void officesShowTheNoNetworkStateWhenTheServiceFails() throws Exception {
        // A failing host makes the office load show noNetView together with a refresh button.
        System.setProperty(RequestClient.HOST_PROPERTY, "http://127.0.0.1:1");
        final JiaoGuanJuActivity activity = Robolectric.buildActivity(JiaoGuanJuActivity.class, officesIntent("110000")).setup().get();
        waitUntil(() -> activity.noNetView.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_refresh).getVisibility());
    }

    /** As the violation pages open it: the map centres on the place. */
    @Test
    public void mapCentresOnThePlace() {
        // Latitude and longitude are passed as double extras, and the map should centre on them to
        // within 1e-9.
        Intent intent = new Intent().putExtra("latitude", 31.23).putExtra("longitude", 121.47).putExtra("fuck", "High");
        MCMapActivity activity = Robolectric.buildActivity(MCMapActivity.class, intent).setup().get();

        MapView map = (MapView) activity.findViewById(R.id.mapview);
        assertEquals(31.23, map.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(121.47, map.getMap().getMapStatus().target.longitude, 1e-9);
    }

    @Test
    public void mapWithoutAPlaceSaysSo() {
        // Zero for both coordinates counts as no location, so a toast is shown instead of a map
        // centre.
        Intent intent = new Intent().putExtra("latitude", 0d).putExtra("longitude", 0d);
        Robolectric.buildActivity(MCMapActivity.class, intent).setup();

        assertEquals("暂时无法定此位违章地点", ShadowToast.getTextOfLatestToast());
    }
}
