/*
 * Covers the step after an order is placed. When its done button is pressed, the paying page asks
 * the stub server whether the order is paid, and only a paid answer closes it and starts the
 * result page. The result page shows the success message and links to the order list, and closes
 * with a toast when opened without its message extra. Server checks run on a worker thread, so
 * waits go through TicketTestSupport.
 */
package cn.callalin.calmetec.ticket;

import static cn.callalin.calmetec.ticket.TicketTestSupport.lastToast;
import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.activity.TicketOrderListActivity;
import cn.callalin.calmetec.ticket.activity.TicketOrderResultActivity;
import cn.callalin.calmetec.ticket.activity.TicketPayingActivity;
import cn.callalin.calmetec.ticket.model.TicketPayInfo;
import stubserver.StubServerRule;

/**
 * Paying an order: the result page opens only once the server says the order is paid; the result
 * page refuses to open without its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TicketPayingAndResultTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Adds an unpaid order row to the stub server and returns the object it added, so a test can
     * later flip that row's paid flag.
     */
    private JSONObject addOrder(String id) {
        JSONObject order = new JSONObject();
        order.put("orderId", id);
        order.put("paid", false);
        server.server().list("ticketOrders").add(order);
        return order;
    }

    @Test
    public void resultOpensOnlyForAPaidOrder() throws Exception {
        // Another order sits ahead of the one being paid, so the paying page has to find its own
        // order id rather than take the first row.
        addOrder("ticket-1");
        JSONObject order = addOrder("ticket-2");
        TicketPayInfo payInfo = new TicketPayInfo();
        payInfo.setOrderId("ticket-2");
        // The pay link points at the stub server. The test never follows it and only presses the
        // done button.
        payInfo.setPayUrl(server.server().url() + "/ticket/pay/ticket-2");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketPayingActivity.launch(host, payInfo);
        Intent intent = shadowOf(host).getNextStartedActivity();
        final TicketPayingActivity paying = Robolectric.buildActivity(TicketPayingActivity.class, intent).setup().get();

        // The order is still unpaid here: the page shows a toast, starts nothing and stays open.
        paying.findViewById(R.id.ticket_paying_done).performClick();
        waitUntil(() -> "订单尚未支付，请完成支付".equals(lastToast()));
        assertNull(shadowOf(paying).getNextStartedActivity());
        assertFalse(paying.isFinishing());

        // Marks the returned order as paid, so the next done press is expected to close the page
        // and start the result page.
        order.put("paid", true);
        paying.findViewById(R.id.ticket_paying_done).performClick();
        waitUntil(() -> paying.isFinishing());
        Intent resultIntent = shadowOf(paying).getNextStartedActivity();
        assertEquals(TicketOrderResultActivity.class.getName(), resultIntent.getComponent().getClassName());

        TicketOrderResultActivity result = Robolectric.buildActivity(TicketOrderResultActivity.class, resultIntent).setup().get();
        TextView message = (TextView) result.findViewById(R.id.order_result_message);
        // The expected text is read from the same string resource the page uses.
        assertEquals(result.getString(R.string.calmetec__ticket_pay_success), message.getText().toString());
        result.findViewById(R.id.order_result_view_order).performClick();
        assertEquals(TicketOrderListActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultWithoutItsMessageClosesWithAToast() {
        // This intent carries no extras, so the result page has no message to show and finishes
        // during setup with a toast.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), TicketOrderResultActivity.class);
        TicketOrderResultActivity result = Robolectric.buildActivity(TicketOrderResultActivity.class, intent).setup().get();
        assertTrue(result.isFinishing());
        assertEquals("支付订单数据异常，请稍后去我的-订单页面查看", lastToast());
    }
}
