/*
 * Checks the price arithmetic of the two order-page services, both filled from an Intent by
 * loadFromIntent, which returns false when the expected extra is missing or empty.
 * FineTicketInfoService works on a single TicketInfo; RoadCameraTicketInfoService sums a set of
 * RoadCameraTicket records. getTotalText takes whether fast handling is chosen, a coupon amount as
 * text, a cut subtracted from the sum, and a flag that waives the fast fee. It formats the result
 * after "共计 ¥". fillOrderForm copies ids and images into the OrderForm.
 */
package ticketinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.calmetec.ticket.model.OrderForm;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;
import cn.callalin.calmetec.ticket.model.TicketInfo;

/**
 * The order page's sums: what a fine ticket and a set of road-camera tickets cost, with fast
 * handling, coupon and VIP cut, and what bad amounts give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TicketInfoServiceTest {

    /**
     * The ticket's totalFee is the fine plus the service fee, without the fast fee, for example
     * 200 + 30 = 230. The assert makes a failed load show up here rather than later as a wrong
     * sum.
     */
    private static FineTicketInfoService fine(String fine, String serviceFee, String fastFee) {
        TicketInfo ticket = new TicketInfo();
        ticket.setId("t1");
        ticket.setNo("110101200000001");
        ticket.setFine(fine);
        ticket.setServiceFee(serviceFee);
        ticket.setFastFee(fastFee);
        ticket.setLateFee("0");
        // BigDecimal keeps the text sum exact, so "200" and "30" give "230" with no fraction.
        ticket.setTotalFee(new java.math.BigDecimal(fine).add(new java.math.BigDecimal(serviceFee)).toPlainString());
        Intent intent = new Intent();
        intent.putExtra("key_extra_ticket_info", ticket);
        intent.putExtra("key_extra_ticket_image_url", "http://img/1.jpg");
        FineTicketInfoService service = new FineTicketInfoService();
        assertTrue(service.loadFromIntent(intent));
        return service;
    }

    @Test
    public void fineTicketTotalFollowsFastFeeCouponAndVipCut() {
        FineTicketInfoService service = fine("200", "30", "20");
        // loadFromIntent folds the fast fee in: 250 with fast handling.
        assertEquals("共计 ¥ 250", service.getTotalText(true, "0", 0, false));
        assertEquals("共计 ¥ 230", service.getTotalText(false, "0", 0, false));
        // A VIP's free fast handling takes the fee off even when checked.
        assertEquals("共计 ¥ 230", service.getTotalText(true, "0", 0, true));
        // 250 with fast handling, minus the coupon 10.5 and the cut 4, is 235.5. It is shown with
        // two decimals, while whole sums such as 250 show none.
        assertEquals("共计 ¥ 235.50", service.getTotalText(true, "10.5", 4, false));
        assertEquals("¥ 20", service.getFastFeeText(false));
        // The flag that waives the fee in the total also shows the fast fee as ¥ 0.
        assertEquals("¥ 0", service.getFastFeeText(true));
        // An unparsable coupon yields the error text instead of a total.
        assertEquals("价格错误", service.getTotalText(true, "abc", 0, false));

        OrderForm form = new OrderForm();
        service.fillOrderForm(form);
        assertEquals("t1", form.getId());
        assertEquals("http://img/1.jpg", form.getImg());
    }

    @Test
    public void fineTicketWithoutFastFeeHidesAndUnchecksTheOption() {
        // A fast fee of "0" makes the option unavailable. Binding unchecks a box that was checked
        // beforehand and hides its container, so a stale check cannot add a fee.
        FineTicketInfoService service = fine("100", "20", "0");
        CheckBox check = new CheckBox(RuntimeEnvironment.getApplication());
        check.setChecked(true);
        View container = new View(RuntimeEnvironment.getApplication());
        View tip = new View(RuntimeEnvironment.getApplication());
        service.bindFastFeeOption(check, container, tip);
        assertFalse(check.isChecked());
        assertEquals(View.GONE, container.getVisibility());

        TextView lateFee = new TextView(RuntimeEnvironment.getApplication());
        View lateRow = new View(RuntimeEnvironment.getApplication());
        // The late fee of "0" set in fine() hides the late-fee row.
        service.bindLateFee(lateRow, lateFee);
        assertEquals(View.GONE, lateRow.getVisibility());
    }

    @Test
    public void fineTicketMissingFromTheIntentIsRefused() {
        assertFalse(new FineTicketInfoService().loadFromIntent(new Intent()));
    }

    /**
     * Fees are kept as text so that an unparsable value can be tested; the scores are summed for
     * the document text.
     */
    private static RoadCameraTicket ticket(String id, int score, String fine, String serviceFee, String lateFee) {
        RoadCameraTicket ticket = new RoadCameraTicket();
        ticket.setId(id);
        ticket.setCarNo("京A12345");
        ticket.setCarType("02");
        ticket.setScore(score);
        ticket.setFine(fine);
        ticket.setServiceFee(serviceFee);
        ticket.setLateFee(lateFee);
        return ticket;
    }

    @Test
    public void roadCameraTicketsAreSummedAndABadFeeCountsAsNothing() {
        HashSet<RoadCameraTicket> set = new HashSet<>();
        set.add(ticket("a", 3, "200", "20", "0"));
        // Ticket b's service fee "x" counts as 0. That gives fines 200 + 100 = 300, service fees
        // 20 + 0 = 20, late fees 0 + 5 = 5, and a total of 325. A coupon of 10 brings the total to
        // 315, and the two scores of 3 make "扣6分".
        set.add(ticket("b", 3, "100", "x", "5"));
        Intent intent = new Intent();
        intent.putExtra("key_extra_road_camera_ticket_set", set);
        // The empty file and info lists are why the order form's files string comes out empty.
        intent.putExtra("key_extra_add_car_file_list", new ArrayList<>());
        intent.putExtra("key_extra_add_car_info_list", new ArrayList<>());
        RoadCameraTicketInfoService service = new RoadCameraTicketInfoService();
        assertTrue(service.loadFromIntent(intent));

        assertEquals("京A12345", service.getCarNo());
        assertEquals("¥ 300", service.getFineText());
        assertEquals("¥ 20", service.getServiceFeeText());
        assertEquals("共计 ¥ 325", service.getTotalText(false, "0", 0, false));
        assertEquals("共计 ¥ 315", service.getTotalText(false, "10", 0, false));
        assertEquals("2条违章 扣6分", service.getDocumentNoText());

        OrderForm form = new OrderForm();
        service.fillOrderForm(form);
        // A HashSet has no order, so the ids may be joined in either order.
        assertTrue("a,b".equals(form.getIds()) || "b,a".equals(form.getIds()));
        assertEquals("", form.getFiles());
    }

    @Test
    public void aRoadCameraTotalIsNotRoundedUpACent() {
        HashSet<RoadCameraTicket> set = new HashSet<>();
        // A single fine of 10.3 has to total exactly 10.30. As a double, 10.3 is a hair above
        // 10.3, so a sum rounded up to the cent would show 10.31. This intent also has no car file
        // or info lists, so the load succeeds without them.
        set.add(ticket("a", 1, "10.3", "0", "0"));
        Intent intent = new Intent();
        intent.putExtra("key_extra_road_camera_ticket_set", set);
        RoadCameraTicketInfoService service = new RoadCameraTicketInfoService();
        assertTrue(service.loadFromIntent(intent));
        assertEquals("共计 ¥ 10.30", service.getTotalText(false, "0", 0, false));
    }

    @Test
    public void emptyRoadCameraSetIsRefused() {
        Intent intent = new Intent();
        // An empty set is refused, so the page never shows an order with no tickets.
        intent.putExtra("key_extra_road_camera_ticket_set", new HashSet<RoadCameraTicket>());
        assertFalse(new RoadCameraTicketInfoService().loadFromIntent(intent));
    }
}
