/*
 * Exercises the page that takes a fine's decision number and moves between query steps: 0 while
 * the number is incomplete or unknown, 1 when the ticket needs details typed in, 2 when it can be
 * ordered as served, and 3 once typed details are accepted. The stub serves one orderable ticket
 * and one needing input. The page looks the number up as soon as it is complete, then either fills
 * the read-only fields or validates the typed ones in a fixed order before opening the order page.
 */
package cn.callalin.calmetec.ticket;

import static cn.callalin.calmetec.ticket.TicketTestSupport.lastToast;
import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.activities.SelectCityPrefixActivity;
import cn.callalin.calmetec.ticket.activity.TicketInputActivity;
import cn.callalin.calmetec.ticket.activity.TicketPayInfoActivity;
import cn.callalin.calmetec.ticket.model.TicketInfo;
import stubserver.StubServerRule;

/**
 * Paying a fine by its decision number: a number the server knows goes straight to the order
 * page; one it needs details for asks for them (car, amount, date, photo) first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TicketInputActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * canOrder is always the opposite of needInput, so one flag picks which branch of the page a
     * ticket takes.
     */
    private static JSONObject ticket(String id, String no, boolean needInput) {
        JSONObject ticket = new JSONObject();
        ticket.put("id", id);
        ticket.put("no", no);
        ticket.put("carNo", "京A12345");
        ticket.put("fine", "200");
        ticket.put("serviceFee", "30");
        ticket.put("fastFee", "20");
        ticket.put("lateFee", "0");
        ticket.put("punishDate", 1764547200000L);
        ticket.put("needInput", needInput);
        ticket.put("canOrder", !needInput);
        ticket.put("next", "去缴费");
        return ticket;
    }

    @Before
    public void setUp() {
        // t1 is the orderable ticket and t2 the one needing input; both numbers have 15 digits.
        server.server().list("tickets").add(ticket("t1", "110101200000001", false));
        server.server().list("tickets").add(ticket("t2", "110101200000002", true));
    }

    private static TicketInputActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketInputActivity.launch(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(TicketInputActivity.class, intent).setup().get();
    }

    @Test
    public void aKnownNumberGoesToTheOrderPage() throws Exception {
        final TicketInputActivity activity = open();
        EditText number = (EditText) activity.findViewById(R.id.ticket_input_number_ticket_number);

        // An incomplete number: nothing is asked, and "next" says what is wrong.
        number.setText("1101012000");
        activity.findViewById(R.id.ticket_input_next).performClick();
        assertEquals("请输入15-16位处罚决定书编号", lastToast());
        // A failed check must leave the page on step 0 and send no query.
        assertEquals(0, TicketInputActivity.getQueryStep(activity));

        // Typing the full number looks it up at once; the typed digits are grouped by four.
        number.setText("");
        // Appending one digit at a time runs the page's formatter on each change, as typing would;
        // a single setText would not show the grouping.
        for (char c : "110101200000001".toCharArray()) {
            number.append(String.valueOf(c));
        }
        // Fifteen digits are grouped 4, 4, 4 and 3.
        assertEquals("1101 0120 0000 001", number.getText().toString());
        waitUntil(() -> TicketInputActivity.getQueryStep(activity) == 2
                && activity.findViewById(R.id.ticket_input_next).getVisibility() == View.VISIBLE);
        // The served plate is split into its first character, the prefix, and the rest.
        assertEquals("京", ((TextView) activity.findViewById(R.id.ticket_input_info_car_no_prefix)).getText().toString());
        assertEquals("A12345", ((TextView) activity.findViewById(R.id.ticket_input_info_car_no)).getText().toString());
        assertEquals("200", ((TextView) activity.findViewById(R.id.ticket_input_info_payment)).getText().toString());
        // The tip shown is the service fee of 30, not the fast or late fee.
        assertEquals("¥ 30", ((TextView) activity.findViewById(R.id.ticket_input_info_tip)).getText().toString());
        assertEquals("去缴费", ((TextView) activity.findViewById(R.id.ticket_input_next)).getText().toString());

        activity.findViewById(R.id.ticket_input_next).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketPayInfoActivity.class.getName(), order.getComponent().getClassName());
        TicketInfo sent = (TicketInfo) order.getSerializableExtra(TicketPayInfoActivity.KEY_EXTRA_TICKET_INFO);
        assertEquals("t1", sent.getId());
        // The pay-info type is read with a default of 0, so this also proves the extra was set.
        assertEquals(16, order.getIntExtra(TicketPayInfoActivity.KEY_EXTRA_PAY_INFO_TYPE, 0));
    }

    @Test
    public void anUnknownNumberIsRefused() throws Exception {
        final TicketInputActivity activity = open();
        ((EditText) activity.findViewById(R.id.ticket_input_number_ticket_number)).setText("110101209999999");
        waitUntil(() -> "未查询到该罚单，请核对处罚决定书编号".equals(lastToast()));
        assertEquals(0, TicketInputActivity.getQueryStep(activity));
    }

    @Test
    public void aTicketNeedingDetailsAsksForThemAndThePhoto() throws Exception {
        final TicketInputActivity activity = open();
        ((EditText) activity.findViewById(R.id.ticket_input_number_ticket_number)).setText("110101200000002");
        waitUntil(() -> TicketInputActivity.getQueryStep(activity) == 1
                && activity.findViewById(R.id.ticket_input_next).getVisibility() == View.VISIBLE);
        assertEquals("此罚单信息需要手动输入！同时上传罚单照片",
                ((TextView) activity.findViewById(R.id.ticket_input_info_title)).getText().toString());
        View next = activity.findViewById(R.id.ticket_input_next);

        // The checks run in a fixed order (plate, a non-zero amount, date, photo), and each click
        // reports only the first one that fails.
        next.performClick();
        assertEquals("请输入车牌号", lastToast());
        ((EditText) activity.findViewById(R.id.ticket_input_info_car_no)).setText("B54321");
        ((EditText) activity.findViewById(R.id.ticket_input_info_payment)).setText("0");
        next.performClick();
        assertEquals("认罚金额不能输入0", lastToast());
        ((EditText) activity.findViewById(R.id.ticket_input_info_payment)).setText("150");
        next.performClick();
        assertEquals("请输入认罚日期", lastToast());

        activity.findViewById(R.id.ticket_input_info_date).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the picker's default date is enough to fill the date field; idling the main
        // looper runs the callbacks the dialog posted.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next.performClick();
        assertEquals("为保证数据准确，请拍摄罚单照片并上传", lastToast());

        // The photo picked comes back to the page and is uploaded.
        File photo = File.createTempFile("ticket", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        activity.findViewById(R.id.ticket_input_image_layout).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The picker is asked for exactly one image.
        assertEquals(1, pick.getIntExtra("image_select_count", 0));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        Intent picked = new Intent().putStringArrayListExtra("image_selected", paths);
        // The result is fed back as the picker would return it, as a path list under
        // "image_selected", which starts the upload.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        waitUntil(() -> TicketInputActivity.getInfoView(activity).getImageUrl() != null
                && TicketInputActivity.getInfoView(activity).getImageUrl().endsWith("/ticket/image/1.jpg"));

        next.performClick();
        waitUntil(() -> TicketInputActivity.getQueryStep(activity) == 3);
        TicketInfo typed = TicketInputActivity.getInfoView(activity).getTicketInfo();
        // The prefix stays on its default of 京, joined with the typed B54321.
        assertEquals("京B54321", typed.getCarNo());
        assertEquals("150", typed.getFine());
        // The server accepts the typed details and marks the ticket orderable, which is what lets
        // the next click order it.
        assertTrue(typed.isCanOrder());

        next.performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketPayInfoActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra(TicketPayInfoActivity.KEY_EXTRA_TICKET_IMAGE_URL).endsWith("/ticket/image/1.jpg"));
        // One click opens exactly one order page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePlatePrefixIsPickedFromTheProvinceList() {
        TicketInputActivity activity = open();
        activity.findViewById(R.id.ticket_input_info_car_no_prefix).performClick();
        Intent pickPrefix = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCityPrefixActivity.class.getName(), pickPrefix.getComponent().getClassName());

        SelectCityPrefixActivity picker = Robolectric.buildActivity(SelectCityPrefixActivity.class, pickPrefix).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.select_city_prefix_grid);
        // The position is looked up by value, so the test does not depend on the order of
        // PREFIXES.
        int position = java.util.Arrays.asList(SelectCityPrefixActivity.PREFIXES).indexOf("粤");
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();

        // Picking a prefix closes the picker and the chosen prefix appears on the input page.
        assertTrue(picker.isFinishing());
        assertEquals("粤", ((TextView) activity.findViewById(R.id.ticket_input_info_car_no_prefix)).getText().toString());
    }
}
