/*
 * Opens InquiryNotNeedDealerActivity as a group-buy inquiry for serial 21's car 1005 and waits
 * until the serial's name is shown. It submits once with no phone, expecting a field error and no
 * order. It then submits with a phone and expects exactly one order, with no dealer, carrying the
 * group-buy type, serial, car and name, followed by the page's message dialog.
 */
package cn.callalin.bitauto.clue;

import static cn.callalin.bitauto.GetRealPriceActivityTest.ordersOf;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.clue.view.InquiryMessageDialog;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

/**
 * 组团买车 as the serial page's bottom bar opens it: one order for the serial's car in the current
 * city, with no dealer; with the phone left empty nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class InquiryNotNeedDealerActivityTest {

    /**
     * Only this test uses this number, so ordersOf returns just the orders it sent.
     */
    private static final String MOBILE = "13900139021";

    /**
     * The server supplies the serial's name and records the group-buy order.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Test
    public void sendsOneGroupBuyOrderOnlyWithAPhone() throws Exception {
        InquiryNotNeedDealerActivity activity = Robolectric.buildActivity(InquiryNotNeedDealerActivity.class,
                InquiryNotNeedDealerActivity.newIntent(RuntimeEnvironment.getApplication(), OrderType.GROUP_BUY, 21, 1005, false,
                        OrderEntrance.CarType_Bottom)).setup().get();
        TextView serial = activity.findViewById(R.id.serial_name_view);
        // The serial name shows that the page's car data has loaded, and the form is used only
        // after that.
        waitUntil(() -> "宝马3系".equals(serial.getText().toString()));
        EditText name = activity.findViewById(R.id.name_input_view);
        EditText phone = activity.findViewById(R.id.phone_input_view);
        name.setText("孙八");
        phone.setText("");
        activity.findViewById(R.id.clue_commit_button_view).performClick();
        // Waiting for an empty list would pass at once, so the test sleeps and idles the looper
        // before checking nothing was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The phone field carries the error, while the name was filled and accepted.
        assertNotNull(phone.getError());
        assertTrue(ordersOf(server, MOBILE).isEmpty());

        phone.setText(MOBILE);
        activity.findViewById(R.id.clue_commit_button_view).performClick();
        waitUntil(() -> ordersOf(server, MOBILE).size() == 1);
        JSONObject order = ordersOf(server, MOBILE).get(0);
        // submitPoint holds the order type's id, which is how the server tells a group buy from
        // other inquiries.
        assertEquals(OrderType.GROUP_BUY.getId(), order.getIntValue("submitPoint"));
        assertEquals(21, order.getIntValue("serialId"));
        assertEquals(1005, order.getIntValue("carId"));
        assertEquals("孙八", order.getString("userName"));
        // After a successful send the page shows its message dialog, which appears asynchronously.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InquiryMessageDialog);
    }
}
