/*
 * Checks the per-car cache of owners' club lookups against the stub's "carCircles" list. A
 * non-forced update fetches only when the car has nothing cached, and a forced one fetches again.
 * The test changes the stored club between calls to tell a cached answer from a fresh one. It
 * waits where a result is expected and sleeps where nothing should change.
 */
package cn.callalin.calmetec.manager;

import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import stubserver.StubServerRule;

/**
 * A car's owners' club: looked up once per car by its serial, again only when forced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class VehicleDataManagerTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static VehicleEntity car(String carNo, String serialId) {
        VehicleEntity car = new VehicleEntity();
        car.setCarno(carNo);
        car.setCarType("02");
        car.setSerialId(serialId);
        return car;
    }

    @Test
    public void theClubIsKeptPerCarAndLookedUpAgainOnlyWhenForced() throws Exception {
        JSONObject circle = new JSONObject();
        circle.put("serialId", "3001");
        circle.put("clubId", 77L);
        List<Object> circles = server.server().list("carCircles");
        circles.add(circle);
        final VehicleDataManager manager = VehicleDataManager.getInstance();

        assertNull(manager.getCarCircle("京A19301"));
        manager.updateCarCircle(car("京A19301", "3001"), false);
        waitUntil(() -> manager.getCarCircle("京A19301") != null);
        assertEquals(77L, manager.getCarCircle("京A19301").getClubId());

        // The stub list holds this same object, so changing it changes what the next lookup
        // returns.
        circle.put("clubId", 78L);
        manager.updateCarCircle(car("京A19301", "3001"), false);
        // The sleep gives a stray background request time to land; the club still being 77 shows
        // the cached entry was kept.
        Thread.sleep(300);
        assertEquals(77L, manager.getCarCircle("京A19301").getClubId());
        manager.updateCarCircle(car("京A19301", "3001"), true);
        waitUntil(() -> manager.getCarCircle("京A19301").getClubId() == 78L);

        // A serial without a club, and a car without a serial, keep no club.
        manager.updateCarCircle(car("京A10002", "9999"), false);
        // An empty serial stands for a car with no serial; 9999 matches no stored circle, so
        // neither car gets an entry.
        manager.updateCarCircle(car("京A10003", ""), false);
        Thread.sleep(300);
        assertNull(manager.getCarCircle("京A10002"));
        assertNull(manager.getCarCircle("京A10003"));
    }
}
