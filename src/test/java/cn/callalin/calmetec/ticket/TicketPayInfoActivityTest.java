/*
 * Drives the ticket order page under Robolectric against a stub server seeded with one ticket, two
 * ticket coupons and one cut-off row. Each test starts the page the way the app does: a bare host
 * activity calls a static start method, and the intent it fires is handed to a fresh activity
 * controller. The first test logs a user in and follows the sum through fast handling and a coupon
 * to a placed order. The others check the refusals before sending, and that the page closes when
 * no ticket is passed. Requests finish on a worker thread, so waits go through
 * TicketTestSupport.waitUntil.
 */
package cn.callalin.calmetec.ticket;

import static cn.callalin.calmetec.ticket.TicketTestSupport.lastToast;
import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashSet;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;
import cn.callalin.calmetec.ticket.activity.TicketPayingActivity;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;
import cn.callalin.calmetec.ticket.model.TicketInfo;
import stubserver.StubServerRule;

/**
 * The order page: the sum with fast handling and a coupon, the checks before an order is sent,
 * and the order leading to payment (unpaid until the server is told otherwise).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TicketPayInfoActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        // Server copy of the ticket. Fine 200 plus service fee 30 matches the 230 the first test
        // expects before anything is ticked, and fastFee 20 is what ticking fast handling adds.
        JSONObject ticket = new JSONObject();
        ticket.put("id", "t1");
        ticket.put("no", "110101200000001");
        ticket.put("carNo", "京A12345");
        ticket.put("fine", "200");
        ticket.put("serviceFee", "30");
        ticket.put("fastFee", "20");
        server.server().list("tickets").add(ticket);
        // Two ticket coupons: i=1 gives id "1" worth 5 and i=2 gives id "2" worth 10. The first
        // test clicks adapter position 1, which is the coupon worth 10.
        for (int i = 1; i <= 2; i++) {
            JSONObject coupon = new JSONObject();
            coupon.put("id", String.valueOf(i));
            coupon.put("title", "代缴券" + i);
            coupon.put("amount", String.valueOf(5 * i));
            coupon.put("type", "ticket");
            server.server().list("coupons").add(coupon);
        }
        JSONObject cutOff = new JSONObject();
        cutOff.put("maxCutOff", 12);
        cutOff.put("vipCutOff", 0);
        cutOff.put("canVipFast", false);
        server.server().list("couponCutOff").add(cutOff);
    }

    /**
     * Client-side ticket carried in the start intent. canOrder is true, and totalFee 230 is the
     * sum before fast handling or a coupon.
     */
    private static TicketInfo fineTicket() {
        TicketInfo ticket = new TicketInfo();
        ticket.setId("t1");
        ticket.setNo("110101200000001");
        ticket.setCarNo("京A12345");
        ticket.setFine("200");
        ticket.setServiceFee("30");
        ticket.setFastFee("20");
        ticket.setLateFee("0");
        ticket.setTotalFee("230");
        ticket.setCanOrder(true);
        return ticket;
    }

    /**
     * Fires startForTicket from a throwaway host and captures the intent it started. That intent
     * is then run through setup, so the page is created, started and resumed with the same extras
     * the app would pass.
     */
    private static TicketPayInfoActivity open(TicketInfo ticket) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketPayInfoActivity.startForTicket(host, ticket, "http://img/1.jpg", "");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(TicketPayInfoActivity.class, intent).setup().get();
    }

    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.ticket_pay_info_total_cost)).getText().toString();
    }

    @Test
    public void aLoggedInUserOrdersWithACouponAndGoesToPay() throws Exception {
        // The test logs in first and then expects the phone field to be prefilled with this user's
        // phone and the coupon list to load.
        AuthUser user = new AuthUser();
        user.setCallalinId("u1");
        user.setPhone("13800000000");
        user.setAuthToken("token-u1");
        AccountManager.getInstance().onLoginSucceed(user);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketPayInfoActivity.startForTicket(host, fineTicket(), "http://img/1.jpg", "");
        // The controller is kept here, unlike in open(), so the page can be paused and resumed
        // later to make it load coupons again.
        ActivityController<TicketPayInfoActivity> page =
                Robolectric.buildActivity(TicketPayInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        final TicketPayInfoActivity activity = page.get();
        assertEquals("车牌号: 京A12345", ((TextView) activity.findViewById(R.id.ticket_pay_info_car_no)).getText().toString());
        assertEquals("文书编号：110101200000001", ((TextView) activity.findViewById(R.id.ticket_pay_info_no)).getText().toString());
        assertEquals("13800000000", ((EditText) activity.findViewById(R.id.ticket_pay_info_phone)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ticket_pay_info_name_layout).getVisibility());

        final RecyclerView coupons = (RecyclerView) activity.findViewById(R.id.ls_coupon);
        // Both coupons must reach the list before totals are checked, because they arrive from a
        // worker-thread request.
        waitUntil(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 2);
        assertEquals("共计 ¥ 230", total(activity));

        CheckBox quick = (CheckBox) activity.findViewById(R.id.ticket_pay_info_quick_check);
        // Ticking fast handling adds fastFee: 230 + 20 = 250.
        quick.setChecked(true);
        assertEquals("共计 ¥ 250", total(activity));

        // The 10 coupon takes 10 off.
        coupons.measure(1080, 400);
        // A RecyclerView creates its view holders only after it has been measured and laid out.
        // Without this layout, findViewHolderForAdapterPosition would return null.
        coupons.layout(0, 0, 1080, 400);
        coupons.findViewHolderForAdapterPosition(1).itemView.performClick();
        // 250 - 10 = 240. The order later sent to the server carries this same figure as its
        // amount.
        assertEquals("共计 ¥ 240", total(activity));

        // Both pay methods can't be on at once; each unchecks the other.
        CheckBox wx = (CheckBox) activity.findViewById(R.id.ticket_pay_info_wx_pay_check);
        CheckBox ali = (CheckBox) activity.findViewById(R.id.ticket_pay_info_ali_pay_check);
        // WeChat pay starts ticked, so ticking Alipay must untick it for the order to go out as
        // alipay.
        assertTrue(wx.isChecked());
        ali.setChecked(true);
        assertFalse(wx.isChecked());

        // Submit sends the order on a worker thread, and the paying page is started only after the
        // server answers, hence the wait.
        activity.findViewById(R.id.ticket_pay_info_submit).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent paying = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketPayingActivity.class.getName(), paying.getComponent().getClassName());
        // The stub server stores the posted order. Its payType comes from the ticked box, its
        // couponId from the picked coupon and its amount is the 240 total, and it stays unpaid at
        // this point.
        JSONObject order = (JSONObject) server.server().list("ticketOrders").get(0);
        assertEquals("alipay", order.getString("payType"));
        assertEquals("2", order.getString("couponId"));
        assertEquals("240", order.getString("amount"));
        assertFalse(order.getBooleanValue("paid"));

        // Back on the page, the used coupon is no longer offered: the total stops taking it off.
        server.server().list("coupons").remove(1);
        page.pause().resume();
        waitUntil(() -> coupons.getAdapter().getItemCount() == 1);
        assertEquals("共计 ¥ 250", total(activity));
    }

    @Test
    public void anOrderIsCheckedBeforeItIsSent() {
        // No user is logged in by this test, and the coupon line is expected to show the login
        // prompt instead of an amount.
        TicketPayInfoActivity activity = open(fineTicket());
        assertEquals("登录后使用", ((TextView) activity.findViewById(R.id.tv_coupon_amount)).getText().toString());
        EditText phone = (EditText) activity.findViewById(R.id.ticket_pay_info_phone);
        View submit = activity.findViewById(R.id.ticket_pay_info_submit);

        ((CheckBox) activity.findViewById(R.id.ticket_pay_info_clause)).setChecked(false);
        // The checks run in a fixed order, and each one stops at its toast. The clause comes
        // first, so it is unticked first and re-ticked before the phone checks can be reached.
        submit.performClick();
        assertEquals("请勾选同意《罚款代缴服务须知》", lastToast());
        ((CheckBox) activity.findViewById(R.id.ticket_pay_info_clause)).setChecked(true);

        phone.setText("");
        submit.performClick();
        assertEquals("请输入您的手机号", lastToast());
        // A seven-digit number passes the empty check but fails the eleven-digit length check.
        phone.setText("1380000");
        submit.performClick();
        assertEquals("请输入11位手机号", lastToast());

        ((CheckBox) activity.findViewById(R.id.ticket_pay_info_wx_pay_check)).setChecked(false);
        // Unticking WeChat pay leaves no pay method chosen, the last check in the chain.
        submit.performClick();
        assertEquals("请选择正确的支付方式", lastToast());
        // None of the refused submits reached the server.
        assertTrue(server.server().list("ticketOrders").isEmpty());
    }

    @Test
    public void anOrderPageWithoutItsTicketCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Empty road-camera collections open the page with no ticket at all. The page then
        // finishes inside onCreate with a toast, which is why only create() is run.
        TicketPayInfoActivity.startForRoadCamera(host, new HashSet<RoadCameraTicket>(), new java.util.ArrayList<>(), new java.util.ArrayList<>());
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The page closes in onCreate, so it goes no further than created.
        TicketPayInfoActivity activity = Robolectric.buildActivity(TicketPayInfoActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        assertEquals("罚单信息不存在，请重试", lastToast());
    }
}
