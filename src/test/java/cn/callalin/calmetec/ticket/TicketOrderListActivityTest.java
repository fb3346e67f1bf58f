/*
 * Covers the orders page, whose pager holds three tabs, each an OrderListFragment that loads the
 * server's orders for its state. listOfCurrentTab finds the list of the tab on screen by matching
 * each fragment's index argument to the pager's current item, returning null until that fragment
 * has a view. One test fills the order list directly, one creates an order through the pay page
 * first, and one leaves it empty. The tips bar is shown only when the server has a note.
 */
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.activity.TicketOrderListActivity;
import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;
import cn.callalin.calmetec.ticket.activity.TicketPayingActivity;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;
import fragment.OrderListFragment;
import stubserver.StubServerRule;

/**
 * "My orders": the three tabs list the server's orders by state with their amounts and times (a
 * road-camera order placed on the pay page at its tickets' total), and the server's note shows in
 * the tips bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TicketOrderListActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The paid and refunded flags decide the status and the tab: paid only shows as paid and
     * unpaid as pending, while paid and refunded shows as refunded and is the only kind on the
     * refunded tab.
     */
    private static JSONObject order(String id, String carNo, boolean paid, boolean refunded) {
        JSONObject order = new JSONObject();
        order.put("orderId", id);
        order.put("title", "罚单代缴 " + id);
        order.put("carNo", carNo);
        order.put("amount", "230");
        order.put("paid", paid);
        order.put("refunded", refunded);
        // As the server keeps it: the milliseconds of 2026-12-01 10:00 here.
        order.put("createTime", String.valueOf(new GregorianCalendar(2026, Calendar.DECEMBER, 1, 10, 0).getTimeInMillis()));
        return order;
    }

    private static TicketOrderListActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketOrderListActivity.launch(host);
        return open(shadowOf(host).getNextStartedActivity());
    }

    private static TicketOrderListActivity open(Intent intent) {
        return Robolectric.buildActivity(TicketOrderListActivity.class, intent).setup().get();
    }

    /**
     * Every tab's fragment may be alive at once, so the index argument, not the fragment's order,
     * picks the tab on screen.
     */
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

        // The first tab lists all three orders in the order they were stored.
        waitUntil(() -> listOfCurrentTab(activity) != null && listOfCurrentTab(activity).getCount() == 3);
        ListView all = listOfCurrentTab(activity);
        View first = all.getAdapter().getView(0, null, all);
        assertEquals("京A12345", ((TextView) first.findViewById(R.id.ticket_order_car_no)).getText().toString());
        assertEquals("已支付", ((TextView) first.findViewById(R.id.ticket_order_status)).getText().toString());
        assertEquals("2026-12-01 10:00", ((TextView) first.findViewById(R.id.ticket_order_time)).getText().toString());
        assertEquals("待支付", ((TextView) all.getAdapter().getView(1, null, all).findViewById(R.id.ticket_order_status)).getText().toString());

        TextView tips = (TextView) activity.findViewById(R.id.ticket_order_list_tips_text);
        waitUntil(() -> tips.isShown());
        assertEquals("退款将原路返回", tips.getText().toString());

        // Only ticket-3 is both paid and refunded, so the refunded tab has one row.
        pager.setCurrentItem(TicketOrderListActivity.TAB_REFUNDED);
        waitUntil(() -> {
            ListView list = listOfCurrentTab(activity);
            return list != null && list.getCount() == 1;
        });
        View refunded = listOfCurrentTab(activity).getAdapter().getView(0, null, listOfCurrentTab(activity));
        assertEquals("已退款", ((TextView) refunded.findViewById(R.id.ticket_order_status)).getText().toString());
    }

    /**
     * Stores the ticket on the stub and also returns it, so the pay page and the order creation
     * see the same amounts.
     */
    private JSONObject roadCameraTicket(String id, String fine, String serviceFee, String lateFee) {
        JSONObject ticket = new JSONObject();
        ticket.put("id", id);
        ticket.put("carNo", "京A12345");
        ticket.put("fine", fine);
        ticket.put("serviceFee", serviceFee);
        ticket.put("lateFee", lateFee);
        server.server().list("tickets").add(ticket);
        return ticket;
    }

    @Test
    public void aRoadCameraOrderIsListedAtItsTicketsTotal() throws Exception {
        HashSet<RoadCameraTicket> tickets = new HashSet<>();
        // Totals: 200 plus 20 plus a null late fee counted as 0 gives 220, and 100 plus 20 plus 5
        // gives 125, so 345 in all.
        for (JSONObject stored : new JSONObject[]{roadCameraTicket("rc-1", "200", "20", null), roadCameraTicket("rc-2", "100", "20", "5")}) {
            tickets.add(stored.toJavaObject(RoadCameraTicket.class));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketPayInfoActivity.startForRoadCamera(host, tickets, new ArrayList<>(), new ArrayList<>());
        final TicketPayInfoActivity payPage = Robolectric.buildActivity(TicketPayInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("共计 ¥ 345", ((TextView) payPage.findViewById(R.id.ticket_pay_info_total_cost)).getText().toString());
        ((EditText) payPage.findViewById(R.id.ticket_pay_info_phone)).setText("13800000000");
        ((EditText) payPage.findViewById(R.id.ticket_pay_info_name)).setText("张三");
        payPage.findViewById(R.id.ticket_pay_info_submit).performClick();
        // Submission is asynchronous; the paying page starts only after the order is created.
        waitUntil(() -> shadowOf(payPage).peekNextStartedActivity() != null);
        assertEquals(TicketPayingActivity.class.getName(), shadowOf(payPage).getNextStartedActivity().getComponent().getClassName());

        payPage.findViewById(R.id.ticket_pay_info_order_list).performClick();
        // The order list is opened from the pay page's own link, so the intent it builds is the
        // one tested.
        final TicketOrderListActivity activity = open(shadowOf(payPage).getNextStartedActivity());
        waitUntil(() -> listOfCurrentTab(activity) != null && listOfCurrentTab(activity).getCount() == 1);
        View order = listOfCurrentTab(activity).getAdapter().getView(0, null, listOfCurrentTab(activity));
        assertEquals("京A12345", ((TextView) order.findViewById(R.id.ticket_order_car_no)).getText().toString());
        // The new order carries the tickets' total of 345 computed above.
        assertEquals("¥ 345", ((TextView) order.findViewById(R.id.ticket_order_amount)).getText().toString());
    }

    @Test
    public void noOrdersShowsTheEmptyTextAndNoTips() throws Exception {
        final TicketOrderListActivity activity = open();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.ticket_order_list_view_pager);
        // The empty text sits beside the list in the fragment's layout, so it is looked up through
        // the list's parent.
        waitUntil(() -> listOfCurrentTab(activity) != null
                && "暂无订单".equals(((TextView) ((View) listOfCurrentTab(activity).getParent()).findViewById(R.id.order_list_empty)).getText().toString()));
        assertEquals(0, listOfCurrentTab(activity).getCount());
        // No note was stored, so the whole tips layout stays hidden.
        assertTrue(activity.findViewById(R.id.ticket_order_list_tips_layout).getVisibility() == View.GONE);
    }
}
