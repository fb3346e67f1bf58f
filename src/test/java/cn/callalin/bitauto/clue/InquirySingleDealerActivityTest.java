package cn.callalin.bitauto.clue;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.order.OrderEntrance;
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


import stubserver.StubServerRule;
import com.solvino.qichebaojia.lib.CarlibTestSupport;

/**
 * Asking one dealer's price for a car: the order goes to that dealer with the name and phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class InquirySingleDealerActivityTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Before
    public void setUp() {
        CarlibTestSupport.clearOrders();
    }

    @Test
    public void sendsTheOrderToTheOneDealer() throws Exception {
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

        ((EditText) activity.findViewById(R.id.name_input_view)).setText("王五");
        ((EditText) activity.findViewById(R.id.phone_input_view)).setText("13700137000");
        activity.findViewById(R.id.clue_commit_button_view).performClick();
        waitUntil(() -> !server.server().list("carprice.orders").isEmpty());
        JSONObject order = (JSONObject) server.server().list("carprice.orders").get(0);
        assertEquals(77, order.getIntValue("dealerId"));
        assertEquals(1005, order.getIntValue("carId"));
        assertEquals("王五", order.getString("userName"));
    }
}
