/*
 * Tests the payment screen against a stub server. The activity is created with model id 72, buyer
 * name and phone, promotion id 7 and a cash amount. Pressing pay creates one order on the server
 * with the chosen pay type and then tries the payment. PayService.setNextPaymentPaidForTest makes
 * the next payment succeed: the order then moves to status 1, OrderDetailsActivity starts and the
 * screen finishes. Without that flag the payment is not completed, a toast shows and the order
 * stays at status 0. A cash amount of 0 is refused before any order is made.
 */
package cn.callalin.android.butchermall.pay;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.callalin.android.butchermall.order.OrderDetailsActivity;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.tufumall.lib.R;
import stubserver.StubServerRule;

import static cn.callalin.android.butchermall.MallTestSupport.fragmentOf;
import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class PaySelectActivityTest {
    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * Uses the same values OrderMakingActivity passes on, so these tests start the screen the way
     * that caller does.
     */
    private static PaySelectActivity open(float cash) {
        return Robolectric.buildActivity(PaySelectActivity.class, PaySelectActivity.createIntent(
                CallalinConfig.getContext(), 72, "张三", "13800000000", 7, cash)).setup().get();
    }

    @Test
    public void aPaidOrderOpensItsDetails() throws Exception {
        final PaySelectActivity activity = open(5000);
        View view = fragmentOf(activity).getView();
        // Choosing weixin first makes the stored payType weixin.
        view.findViewById(R.id.pay_weixin).performClick();
        // Set before the pay click so the flag is already in place when the payment runs.
        PayService.setNextPaymentPaidForTest();
        view.findViewById(R.id.pay).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        JSONObject order = (JSONObject) serverRule.server().list("orders").get(0);
        assertEquals(1, order.getIntValue("status"));
        assertEquals("weixin", order.getString("payType"));
        assertEquals("张三", order.getString("buyerName"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPaymentThatDoesNotGoThroughLeavesTheOrderUnpaid() throws Exception {
        final PaySelectActivity activity = open(5000);
        View view = fragmentOf(activity).getView();
        // No pay type is chosen and no success flag is set, so the order is recorded with the
        // default alipay and the payment does not go through.
        view.findViewById(R.id.pay).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付未完成".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(activity.isFinishing());
        // Exactly one order exists after the failed attempt, and it is still unpaid.
        assertEquals(1, serverRule.server().list("orders").size());
        assertEquals(0, ((JSONObject) serverRule.server().list("orders").get(0)).getIntValue("status"));
        assertEquals("alipay", ((JSONObject) serverRule.server().list("orders").get(0)).getString("payType"));

        // Paying again pays the same order.
        PayService.setNextPaymentPaidForTest();
        view.findViewById(R.id.pay).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Still a single entry after both presses, and that same entry at index 0 now has status
        // 1.
        assertEquals(1, serverRule.server().list("orders").size());
        assertEquals(1, ((JSONObject) serverRule.server().list("orders").get(0)).getIntValue("status"));
    }

    @Test
    public void noMoneyToPayMakesNoOrder() {
        // A cash amount of 0 is rejected right away: the toast is checked without waitUntil, the
        // orders list stays empty and nothing is started.
        PaySelectActivity activity = open(0);
        fragmentOf(activity).getView().findViewById(R.id.pay).performClick();
        assertEquals("支付金额有误", ShadowToast.getTextOfLatestToast());
        assertTrue(serverRule.server().list("orders").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
