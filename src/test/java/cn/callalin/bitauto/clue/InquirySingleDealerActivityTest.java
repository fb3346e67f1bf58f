/*
 * Drives InquirySingleDealerActivity against the stub server. ask() builds the page for dealer 77
 * and car 1005 of serial 21, waits for the car's header, fills in the name and phone, and submits.
 * One test sends twice from the same page and reads both orders. The other gives a number the
 * server refuses, waits until the order has left the module's database unsent, then sends a serial
 * inquiry and checks that only the new phone's orders arrive. Orders are cleared before each test,
 * so none left in the database is resent.
 */
package cn.callalin.bitauto.clue;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSendStatus;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StubServerRule;
import com.solvino.qichebaojia.lib.CarlibTestSupport;

/**
 * Asking one dealer's price for a car: the order goes to that dealer with the name and phone, and so
 * does a second inquiry from the same page; one the server refused (its phone) is dropped and holds
 * back no later inquiry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class InquirySingleDealerActivityTest {

    /**
     * Records accepted orders under "carprice.orders" and supplies the car header and dealers.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Before
    public void setUp() {
        CarlibTestSupport.clearOrders();
    }

    /** Asks dealer 77's price for car 1005 with this name and phone, from the page it gives. */
    private static InquirySingleDealerActivity ask(String name, String phone) throws Exception {
        // The Dealer holds the dealer, serial and car the page sends the order for, matching the
        // serial and car passed to newIntent.
        Dealer dealer = new Dealer();
        dealer.dealerId = "77";
        dealer.serialId = 21;
        dealer.carId = 1005;
        InquirySingleDealerActivity activity = Robolectric.buildActivity(InquirySingleDealerActivity.class,
                InquirySingleDealerActivity.newIntent(RuntimeEnvironment.getApplication(), OrderType.GET_PRICE, 21, 1005,
                        dealer, false, OrderEntrance.CarType_DealerList)).setup().get();
        // the page refuses the order ("请选择城市") until the car's header, with the city, has loaded
        TextView city = activity.findViewById(R.id.city_view);
        waitUntil(() -> city.length() > 0);

        ((EditText) activity.findViewById(R.id.name_input_view)).setText(name);
        ((EditText) activity.findViewById(R.id.phone_input_view)).setText(phone);
        // The page is returned so a caller can close its message and submit again.
        activity.findViewById(R.id.clue_commit_button_view).performClick();
        return activity;
    }

    @Test
    public void sendsTheOrderToTheOneDealer() throws Exception {
        InquirySingleDealerActivity activity = ask("王五", "13700137000");
        // The order is sent in the background, so the test waits until it arrives.
        waitUntil(() -> !server.server().list("carprice.orders").isEmpty());
        JSONObject order = (JSONObject) server.server().list("carprice.orders").get(0);
        // dealerId was set as the string "77" and is read back as a number.
        assertEquals(77, order.getIntValue("dealerId"));
        assertEquals(1005, order.getIntValue("carId"));
        assertEquals("王五", order.getString("userName"));

        // the page stays once its message is closed: a second inquiry from it is sent too
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) activity.findViewById(R.id.phone_input_view)).setText("13700137001");
        activity.findViewById(R.id.clue_commit_button_view).performClick();
        // The second order arrives as entry 1, after the first.
        waitUntil(() -> server.server().list("carprice.orders").size() == 2);
        assertEquals("13700137001", ((JSONObject) server.server().list("carprice.orders").get(1)).getString("mobile"));
    }

    @Test
    public void anOrderTheServerRefusedHoldsBackNoLaterInquiry() throws Exception {
        // The short number 1371111 is one the server refuses.
        ask("王五", "1371111");
        // the page keeps the phone once the order is stored and its sending begun; the server
        // refuses the number and the order is dropped
        waitUntil(() -> "1371111".equals(UserDnaInfoPrefs.from().getMobile())
                && BitAutoDB.getInstance().listOrders(OrderSendStatus.NEED_SEND.ordinal()).isEmpty());
        // The refused order never entered the accepted list.
        assertTrue(server.server().list("carprice.orders").isEmpty());

        // A later inquiry from another page must go through even though an order was refused
        // earlier.
        InquiryActivity serial = Robolectric.buildActivity(InquiryActivity.class,
                InquiryActivity.newIntent(RuntimeEnvironment.getApplication(), OrderType.GET_PRICE_SERIAL, 21, 0, false,
                        OrderEntrance.CarSerial_Bottom)).setup().get();
        LinearLayoutListView localDealers = serial.findViewById(R.id.local_dealer_list_view);
        waitUntil(() -> localDealers.getAdapter() != null && localDealers.getAdapter().getCount() == 2);
        ((EditText) serial.findViewById(R.id.name_input_view)).setText("王五");
        ((EditText) serial.findViewById(R.id.phone_input_view)).setText("13700137000");
        serial.findViewById(R.id.clue_commit_button_view).performClick();
        // Two orders, one per listed dealer, and an empty NEED_SEND list mean the refused order
        // was not sent again with them.
        waitUntil(() -> server.server().list("carprice.orders").size() == 2
                && BitAutoDB.getInstance().listOrders(OrderSendStatus.NEED_SEND.ordinal()).isEmpty());
        // Every accepted order carries the new phone, so none of them is the refused one.
        for (Object order : server.server().list("carprice.orders")) {
            assertEquals("13700137000", ((JSONObject) order).getString("mobile"));
        }
    }
}
