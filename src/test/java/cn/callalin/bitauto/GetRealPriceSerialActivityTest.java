/*
 * Opens GetRealPriceSerialActivity directly from an intent holding a serial, a title and an order
 * entrance, then submits its form twice against the stub server. The first submit has no name and
 * must leave the server's order list empty. The second, with a name, must produce one order whose
 * submit point, serial id and user name match the intent and the form. Orders are cleared before
 * each test, which is what lets the test read the first order in the list as its own.
 */
package cn.callalin.bitauto;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderType;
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


import cn.callalin.bitauto.view.QueryAfterDialog;

import stubserver.StubServerRule;
import com.solvino.qichebaojia.lib.CarlibTestSupport;

/**
 * 询底价 for a whole serial: with the name left empty nothing is sent; with name and phone the
 * order for the serial in the current city reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class GetRealPriceSerialActivityTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Before
    public void setUp() {
        // Clearing before every test is what makes the empty check after the first submit, and
        // get(0) after the second, refer to this test's order alone.
        CarlibTestSupport.clearOrders();
    }

    @Test
    public void sendsTheSerialsInquiryOnlyWithAName() throws Exception {
        SerialEntity serial = new SerialEntity();
        serial.setCsID(21);
        serial.setCsShowName("宝马3系");
        // The serial goes in as a Serializable extra under "serial"; its id 21 is what the order's
        // serialId must echo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetRealPriceSerialActivity.class);
        intent.putExtra("serial", serial);
        intent.putExtra("title", "询底价");
        intent.putExtra("orderEntrance", cn.callalin.bitauto.order.OrderEntrance.CarSerial_Bottom);
        GetRealPriceSerialActivity activity = Robolectric.buildActivity(GetRealPriceSerialActivity.class, intent).setup().get();
        // The serial's show name reaching tvSerialName shows that the page read the serial extra.
        assertEquals("宝马3系", ((TextView) activity.findViewById(R.id.tvSerialName)).getText().toString());

        // The name field is never filled before the first submit, so it holds whatever the layout
        // gave it.
        EditText name = activity.findViewById(R.id.ameEdit);
        ((EditText) activity.findViewById(R.id.telEdit)).setText("13500135000");
        activity.findViewById(R.id.commitButton).performClick();
        // Sleeping and then idling the main looper lets a send that was wrongly started reach the
        // server before the empty check runs.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(name.getError());
        assertTrue(server.server().list("carprice.orders").isEmpty());

        name.setText("钱七");
        activity.findViewById(R.id.commitButton).performClick();
        // Sends go out asynchronously, so the test polls until the list has an entry instead of
        // reading it at once.
        waitUntil(() -> !server.server().list("carprice.orders").isEmpty());
        JSONObject order = (JSONObject) server.server().list("carprice.orders").get(0);
        // The submit point must be the id of OrderType.GET_PRICE_SERIAL, and the serial id must be
        // the 21 put into the intent.
        assertEquals(OrderType.GET_PRICE_SERIAL.getId(), order.getIntValue("submitPoint"));
        assertEquals(21, order.getIntValue("serialId"));
        assertEquals("钱七", order.getString("userName"));
        // once sent, the page offers the serial's competitors (the ad it asks first is not there)
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof QueryAfterDialog);
    }
}
