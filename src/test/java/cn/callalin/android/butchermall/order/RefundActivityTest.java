/*
 * Tests RefundActivity against a stub server. submit types a reason and clicks submit. The refund
 * request finishes after the click, so the tests poll with waitUntil. A paid order (status 1)
 * becomes status 2 with the reason stored on the server, and the activity finishes with RESULT_OK.
 * A blank reason is stopped before any request, and a refund for an unpaid order is refused with a
 * toast while the screen stays open.
 */
package cn.callalin.android.butchermall.order;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.tufumall.lib.R;
import stubserver.StubServerRule;

import static cn.callalin.android.butchermall.MallTestSupport.addOrder;
import static cn.callalin.android.butchermall.MallTestSupport.fragmentOf;
import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class RefundActivityTest {
    @Rule
    public StubServerRule serverRule = new StubServerRule();

    private static RefundActivity open(String orderNumber) {
        return Robolectric.buildActivity(RefundActivity.class,
                RefundActivity.newIntent(CallalinConfig.getContext(), orderNumber)).setup().get();
    }

    private static void submit(RefundActivity activity, String reason) {
        View view = fragmentOf(activity).getView();
        ((EditText) view.findViewById(R.id.reason)).setText(reason);
        view.findViewById(R.id.submit).performClick();
    }

    @Test
    public void aPaidOrderIsRefundedAndTheScreenClosesWithOk() throws Exception {
        // The returned JSONObject is read again after the refund, so the test relies on it being
        // the same entry the server changes.
        JSONObject paid = addOrder(serverRule.server(), "TF2", 1);
        // A second paid order at index 1 of orders checks that only TF2 is changed.
        addOrder(serverRule.server(), "TF3", 1);
        final RefundActivity activity = open("TF2");
        submit(activity, "不想买了");
        // Finishing is awaited rather than asserted at once, because it happens only after the
        // request completes.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, paid.getIntValue("status"));
        assertEquals("不想买了", paid.getString("refundReason"));
        assertEquals(1, ((JSONObject) serverRule.server().list("orders").get(1)).getIntValue("status"));
    }

    @Test
    public void noReasonOrAnUnpaidOrderIsRefused() throws Exception {
        JSONObject unpaid = addOrder(serverRule.server(), "TF1", 0);
        final RefundActivity activity = open("TF1");
        // A reason of only spaces counts as empty; it is rejected locally, so the order gets no
        // refundReason.
        submit(activity, "  ");
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        assertNull(unpaid.getString("refundReason"));

        submit(activity, "不想买了");
        // This time the request reaches the server, which refuses the unpaid order; the test waits
        // for the toast saying only paid orders can be refunded.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "只有已支付的订单可以退款".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(activity.isFinishing());
        assertEquals(0, unpaid.getIntValue("status"));
    }
}
