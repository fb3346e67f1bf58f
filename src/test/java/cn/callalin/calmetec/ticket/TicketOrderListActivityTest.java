package cn.callalin.calmetec.ticket;

import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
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
import fragment.OrderListFragment;
import stubserver.StubServerRule;

/**
 * "My orders": the three tabs list the server's orders by state, and the server's note shows in
 * the tips bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TicketOrderListActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static JSONObject order(String id, String carNo, boolean paid, boolean refunded) {
        JSONObject order = new JSONObject();
        order.put("orderId", id);
        order.put("title", "罚单代缴 " + id);
        order.put("carNo", carNo);
        order.put("amount", "230");
        order.put("paid", paid);
        order.put("refunded", refunded);
        order.put("createTime", "2026-12-01 10:00");
        return order;
    }

    private static TicketOrderListActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketOrderListActivity.launch(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(TicketOrderListActivity.class, intent).setup().get();
    }

    private static ListView listOfCurrentTab(TicketOrderListActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ticket_order_list_view_pager);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderListFragment && fragment.getView() != null
                    && fragment.getArguments().getInt(OrderListFragment.KEY_EXTRA_INDEX) == pager.getCurrentItem()) {
                return (ListView) fragment.getView().findViewById(R.id.order_list_view);
            }
        }
        return null;
    }

    @Test
    public void listsOrdersPerTabWithTheNote() throws Exception {
        server.server().list("ticketOrders").add(order("ticket-1", "京A12345", true, false));
        server.server().list("ticketOrders").add(order("ticket-2", "京B23456", false, false));
        server.server().list("ticketOrders").add(order("ticket-3", "京C34567", true, true));
        server.server().list("orderListNote").add("退款将原路返回");

        final TicketOrderListActivity activity = open();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.ticket_order_list_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));

        waitUntil(() -> listOfCurrentTab(activity) != null && listOfCurrentTab(activity).getCount() == 3);
        ListView all = listOfCurrentTab(activity);
        View first = all.getAdapter().getView(0, null, all);
        assertEquals("京A12345", ((TextView) first.findViewById(R.id.ticket_order_car_no)).getText().toString());
        assertEquals("已支付", ((TextView) first.findViewById(R.id.ticket_order_status)).getText().toString());
        assertEquals("待支付", ((TextView) all.getAdapter().getView(1, null, all).findViewById(R.id.ticket_order_status)).getText().toString());

        TextView tips = (TextView) activity.findViewById(R.id.ticket_order_list_tips_text);
        waitUntil(() -> tips.isShown());
        assertEquals("退款将原路返回", tips.getText().toString());

        pager.setCurrentItem(TicketOrderListActivity.TAB_REFUNDED);
        waitUntil(() -> {
            ListView list = listOfCurrentTab(activity);
            return list != null && list.getCount() == 1;
        });
        View refunded = listOfCurrentTab(activity).getAdapter().getView(0, null, listOfCurrentTab(activity));
        assertEquals("已退款", ((TextView) refunded.findViewById(R.id.ticket_order_status)).getText().toString());
    }

    @Test
    public void noOrdersShowsTheEmptyTextAndNoTips() throws Exception {
        final TicketOrderListActivity activity = open();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.ticket_order_list_view_pager);
        waitUntil(() -> listOfCurrentTab(activity) != null
                && "暂无订单".equals(((TextView) ((View) listOfCurrentTab(activity).getParent()).findViewById(R.id.order_list_empty)).getText().toString()));
        assertEquals(0, listOfCurrentTab(activity).getCount());
        assertTrue(activity.findViewById(R.id.ticket_order_list_tips_layout).getVisibility() == View.GONE);
    }
}
