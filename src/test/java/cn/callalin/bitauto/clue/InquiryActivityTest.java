/*
 * Opens InquiryActivity for serial 21 with OrderType.GET_PRICE_SERIAL from the serial page's
 * bottom entrance. It waits until the local dealer list holds its two dealers, then submits the
 * form. With an empty name it expects a field error and no orders. With a name and phone it
 * expects an order and the serial in the car port, both recorded by the stub server. Orders are
 * cleared first so none left in the module's database is sent along.
 */
package cn.callalin.bitauto.clue;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.xiaomi.android.XiaomiApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.alibaba.fastjson.JSONObject;


import stubserver.StubServerRule;
import com.solvino.qichebaojia.lib.CarlibTestSupport;

/**
 * Asking a serial's lowest price as the serial page opens it, in the app as it starts
 * (XiaomiApplication initialises the car prices module): the dealers of the city come from the API
 * server stand-in; with the name left empty the inquiry is not sent, with a name and phone the
 * orders reach the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class InquiryActivityTest {

    /**
     * Supplies the city's dealers and records orders under "carprice.orders" and car-port
     * additions under "carprice.carport".
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /** Orders other tests left waiting in the module's database would be sent along. */
    @Before
    public void setUp() {
        CarlibTestSupport.clearOrders();
    }

    @Test
    public void showsTheCitysDealersAndSendsNothingWithoutAName() throws Exception {
        // Car id 0 asks about the serial as a whole, and the dealer list comes from serial 21.
        InquiryActivity activity = Robolectric.buildActivity(InquiryActivity.class,
                InquiryActivity.newIntent(RuntimeEnvironment.getApplication(), OrderType.GET_PRICE_SERIAL, 21, 0, false,
                        OrderEntrance.CarSerial_Bottom)).setup().get();
        final LinearLayoutListView localDealers = activity.findViewById(R.id.local_dealer_list_view);
        // The dealers load asynchronously, and the form is used only once both dealers are listed.
        waitUntil(() -> localDealers.getAdapter() != null && localDealers.getAdapter().getCount() == 2);

        EditText name = activity.findViewById(R.id.name_input_view);
        EditText mobile = activity.findViewById(R.id.phone_input_view);
        name.setText("");
        mobile.setText("13800138000");
        activity.findViewById(R.id.clue_commit_button_view).performClick();
        // Waiting for zero orders would pass at once, so the test sleeps and idles the looper to
        // give any background send time to arrive before checking that none did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.server().list("carprice.orders").size());
        assertNotNull(name.getError());
    }

    @Test
    public void sendsAnOrderForEachCheckedDealerWithTheNameAndPhone() throws Exception {
        InquiryActivity activity = Robolectric.buildActivity(InquiryActivity.class,
                InquiryActivity.newIntent(RuntimeEnvironment.getApplication(), OrderType.GET_PRICE_SERIAL, 21, 0, false,
                        OrderEntrance.CarSerial_Bottom)).setup().get();
        final LinearLayoutListView localDealers = activity.findViewById(R.id.local_dealer_list_view);
        waitUntil(() -> localDealers.getAdapter() != null && localDealers.getAdapter().getCount() == 2);

        ((EditText) activity.findViewById(R.id.name_input_view)).setText("张三");
        ((EditText) activity.findViewById(R.id.phone_input_view)).setText("13800138000");
        activity.findViewById(R.id.clue_commit_button_view).performClick();
        // Several orders may arrive, one per checked dealer, and the test reads the first.
        waitUntil(() -> !server.server().list("carprice.orders").isEmpty());
        JSONObject order = (JSONObject) server.server().list("carprice.orders").get(0);
        assertEquals("张三", order.getString("userName"));
        assertEquals("13800138000", order.getString("mobile"));
        // The serial in the order is the one the intent named.
        assertEquals(21, order.getIntValue("serialId"));
        // the serial asked about joins the user's car port on the server
        waitUntil(() -> server.server().list("carprice.carport").contains(21));
    }
}
