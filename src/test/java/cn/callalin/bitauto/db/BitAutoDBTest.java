/*
 * Uses the BitAutoDB singleton directly, with no stub server involved. The first test checks that
 * history keeps one entry per serial, newest first. The second checks that hasGotPrice matches a
 * copied order on car, city and dealer together. Each test clears or initialises its table first
 * because the singleton's tables persist across calls.
 */
package cn.callalin.bitauto.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.entity.OrderCopy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * The rules of the car prices database: a serial stands once in the history (its newest visit),
 * and a dealer counts as asked only for the same car and city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class BitAutoDBTest {

    @Test
    public void historyKeepsTheNewestVisitOfEachSerial() throws Exception {
        BitAutoDB db = BitAutoDB.getInstance();
        db.deleteAllHistory();
        db.addHistorySerial(2, "宝马", 21, "宝马3系", null, null, null);
        // The 2 ms sleeps give each visit a distinct time, so the order of listHistory is
        // determined.
        Thread.sleep(2);
        db.addHistoryCar(4, "大众", 41, "朗逸", 1000, "1.5L 自动舒适版", null, null, null);
        Thread.sleep(2);
        db.addHistoryCar(2, "宝马", 21, "宝马3系", 1010, "320Li M运动套装", null, null, null);

        List<History> history = db.listHistory();
        // Three visits over two serials (21 twice) collapse to 2 entries. The later visit to car
        // 1010 replaces the earlier serial-only visit.
        assertEquals(2, history.size());
        assertEquals(21, history.get(0).getSerialId());
        assertEquals(1010, history.get(0).getCarId());
        assertEquals(41, history.get(1).getSerialId());
    }

    @Test
    public void dealerCountsAsAskedOnlyForTheSameCarAndCity() {
        BitAutoDB db = BitAutoDB.getInstance();
        // Resets the order copy table so that only the copy added below can match.
        db.initOrderCopyTable();
        Order order = new Order();
        order.setCarId(1010);
        order.setLocationId(110100);
        order.setDealerId(77);
        // An OrderCopy made from the order carries its car, city and dealer into the table that
        // hasGotPrice searches.
        db.addOrderCopyList(Collections.singletonList(new OrderCopy(order)));

        assertTrue(db.hasGotPrice(1010, 110100, "77"));
        // Changing only the city, 110100 to 310100, is enough for no match. The next line does the
        // same with the car.
        assertFalse(db.hasGotPrice(1010, 310100, "77"));
        assertFalse(db.hasGotPrice(1011, 110100, "77"));
        // The dealer id is passed as a string, and an empty one matches nothing.
        assertFalse(db.hasGotPrice(1010, 110100, ""));
    }
}
