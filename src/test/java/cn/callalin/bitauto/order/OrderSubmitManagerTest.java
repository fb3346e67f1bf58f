/*
 * Stores orders in BitAutoDB and calls OrderSubmitManager.submitWaitingOrders synchronously
 * against the stub server. Then it compares what the server's "carprice.orders" list received with
 * what is left on the device, by send status. The order helper sets status by enum ordinal and
 * adds the entrance the server must receive. The second test stops the server partway through to
 * produce the FAIL outcome.
 */
package cn.callalin.bitauto.order;

import static org.junit.Assert.assertEquals;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.api.BitautoHttpPostApi;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Order;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServerRule;
import com.solvino.qichebaojia.lib.CarlibTestSupport;

/**
 * Inquiry orders saved by the price pages reach the server with the user's name and phone number;
 * orders only recorded stay; each is sent on its own, so one the server refuses is dropped without
 * holding back the others, and orders that reach no server wait for the next submission.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class OrderSubmitManagerTest {

    /**
     * Provides the "carprice.orders" list that the assertions read.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /** The server the car prices module's initializer names (BitautoInitializer). */
    @Before
    public void setUp() {
        // Points Constant.API_SERVER at the module's API server string before each test, so the
        // manager sends to that server.
        Constant.instance().API_SERVER = RuntimeEnvironment.getApplication().getString(R.string.bitauto__api_server);
        // Leftover orders from an earlier test would change both the received count and the counts
        // left by status.
        CarlibTestSupport.clearOrders();
    }

    /**
     * The car id names the order ("o1000"), so each order is unique and can be recognised in what
     * the server receives.
     */
    private static Order order(int carId, String mobile, OrderSendStatus status) {
        Order order = new Order();
        order.setOrderId("o" + carId);
        order.setCarId(carId);
        order.setDealerId(77);
        order.setLocationId(110100);
        order.setUserName("张三");
        order.setMobile(mobile);
        order.setSubmitPoint(OrderType.GET_PRICE.getId());
        // The database keeps the send status as the enum's ordinal. listOrders is queried the same
        // way below.
        order.setSendStatus(status.ordinal());
        // Adds the entrance to the order. The server receives it as "entrance" with the value
        // "CarSerial_Bottom".
        OrderSubmitManager.addOrderEntranceInfo(order, OrderEntrance.CarSerial_Bottom);
        return order;
    }

    @Test
    public void waitingOrdersReachTheServerAndLeaveTheDevice() {
        BitAutoDB db = BitAutoDB.getInstance();
        db.addOrderList(Arrays.asList(order(1000, "13800000000", OrderSendStatus.NEED_SEND),
                order(1001, "13800000000", OrderSendStatus.NEED_SEND),
                order(1002, "13800000000", OrderSendStatus.NOT_SEND)));

        // Only the two NEED_SEND orders go out. The NOT_SEND order is neither sent nor removed.
        assertEquals(BitautoHttpPostApi.SubmitResult.SUCCESS, OrderSubmitManager.getInstance().submitWaitingOrders());

        List<Object> received = server.server().list("carprice.orders");
        assertEquals(2, received.size());
        JSONObject first = (JSONObject) received.get(0);
        assertEquals("13800000000", first.getString("mobile"));
        assertEquals("CarSerial_Bottom", first.getString("entrance"));
        // Sent orders leave the device, while the NOT_SEND order stays.
        assertEquals(0, db.listOrders(OrderSendStatus.NEED_SEND.ordinal()).size());
        assertEquals(1, db.listOrders(OrderSendStatus.NOT_SEND.ordinal()).size());
    }

    @Test
    public void aRefusedOrderIsDroppedAndTheOthersAreSentWhileUnsentOnesWait() {
        BitAutoDB db = BitAutoDB.getInstance();
        // The mobile "138" is the order the server refuses, while 1001 is accepted.
        db.addOrderList(Arrays.asList(order(1000, "138", OrderSendStatus.NEED_SEND),
                order(1001, "13800000000", OrderSendStatus.NEED_SEND)));

        // One refusal makes the whole run report EXCEPTION, yet the accepted order is still
        // delivered.
        assertEquals(BitautoHttpPostApi.SubmitResult.EXCEPTION, OrderSubmitManager.getInstance().submitWaitingOrders());
        List<Object> received = server.server().list("carprice.orders");
        assertEquals(1, received.size());
        assertEquals(1001, ((JSONObject) received.get(0)).getIntValue("carId"));
        // The refused order is dropped instead of kept for a retry, so no NEED_SEND orders remain.
        assertEquals(0, db.listOrders(OrderSendStatus.NEED_SEND.ordinal()).size());

        // no server to answer: the order waits for the next submission
        db.addOrderList(Arrays.asList(order(1002, "13800000000", OrderSendStatus.NEED_SEND)));
        server.server().stop();
        // With no server the result is FAIL. The order stays NEED_SEND for the next run instead of
        // being dropped.
        assertEquals(BitautoHttpPostApi.SubmitResult.FAIL, OrderSubmitManager.getInstance().submitWaitingOrders());
        assertEquals(1, db.listOrders(OrderSendStatus.NEED_SEND.ordinal()).size());
        // Removes the order still waiting, so later tests start empty.
        CarlibTestSupport.clearOrders();
    }
}
