/*
 * Drives LocateReceiver one tick at a time with fake location sources. LocationClient.setLocation
 * supplies a Baidu fix, and the stub server maps an IP to a city code for when there is no fix.
 * After a tick the test polls LocateManager for the city code, then checks whether it came from
 * the IP and what LocationManager was handed. The last test calls AmapLocator.convertLocation and
 * CoordinateConverter.convert directly.
 */
package locate;

import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.calmetec.util.CoordinateConverter;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.data.CityData;
import cn.callalin.android.core.location.LocationManager;
import locator.AmapLocator;
import stubserver.StubServerRule;

/**
 * The locate tick (LocateReceiver): a located city is kept with its city code and handed to the
 * core LocationManager; without a location the city code comes from the IP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class LocateReceiverTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Both location holders are static, so they are cleared before and after every test to keep
     * one test's fix from reaching another.
     */
    @Before
    @After
    public void clearLocations() {
        LocationClient.setLocation(null);
        LocationManager.setLocation(null);
    }

    private static void tick() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called straight with the locate-timing action; its result lands later,
        // so callers wait on LocateManager rather than reading at once.
        new LocateReceiver().onReceive(app, new Intent(LocateManager.ACTION_LOCATE_TIMING));
    }

    @Test
    public void aTickLocatesAndKeepsTheCity() throws Exception {
        BDLocation fix = new BDLocation();
        fix.setLatitude(39.91);
        fix.setLongitude(116.40);
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setDistrict("东城区");
        fix.setAddrStr("北京市东城区东长安街");
        LocationClient.setLocation(fix);

        tick();
        waitUntil(() -> LocateManager.getCityCode() != null);
        // The code kept equals what CityData gives for the city's name, and the full address
        // string reaches LocationManager unchanged.
        assertEquals(CityData.getCityCodeByName("北京"), LocateManager.getCityCode());
        assertFalse(LocateManager.isCityCodeFromIp());
        assertEquals("北京市东城区东长安街", LocationManager.getLastLocation().getAddress());
        assertEquals("北京市", LocateManager.getCurrentLocation().getCityName());
    }

    @Test
    public void withoutALocationTheCityComesFromTheIp() throws Exception {
        JSONObject entry = new JSONObject();
        entry.put("ip", "127.0.0.1");
        entry.put("cityCode", "440300");
        server.server().list("ipCityCodes").add(entry);

        tick();
        waitUntil(() -> "440300".equals(LocateManager.getCityCode()));
        assertTrue(LocateManager.isCityCodeFromIp());
        // The IP path sets only the city code and marks it as from the IP; LocationManager is
        // handed no location.
        assertNull(LocationManager.getLastLocation());
    }

    @Test
    public void fixesThatCannotBeUsedAreRefused() {
        // AMap: an error code or coordinates of 1 and below are no fix.
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(12);
        assertNull(AmapLocator.convertLocation(new AmapLocator(), failed));
        AMapLocation zero = new AMapLocation("lbs");
        zero.setCity("北京市");
        assertNull(AmapLocator.convertLocation(new AmapLocator(), zero));

        assertNull(CoordinateConverter.convert(0, 0));
        // A longitude of 200 is past the 180 degrees longitudes reach and gives null, while a
        // valid pair keeps its longitude to within 1e-9.
        assertNull(CoordinateConverter.convert(200, 30));
        assertEquals(116.4, CoordinateConverter.convert(116.4, 39.9).getLongitude(), 1e-9);
    }
}
