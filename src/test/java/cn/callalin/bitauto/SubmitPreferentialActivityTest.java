/*
 * Walks SubmitPreferentialActivity from a refused submit to a sent order. The name and phone are
 * filled first, so the first submit fails only for want of a car type and shows a toast. Then
 * llChexing opens RightSelectDialogFragment, whose pages are child fragments added one per level;
 * a brand is picked on page 1 and a serial on page 2. Once tvChexing shows the serial, the submit
 * sends one order, read back as the first entry of the cleared "carprice.orders" list.
 */
package cn.callalin.bitauto;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.rightselectcar.RightSelectDialogFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.callalin.bitauto.view.QueryAfterDialog;

import stubserver.StubServerRule;
import com.solvino.qichebaojia.lib.CarlibTestSupport;

/**
 * 申请优惠: without a serial nothing is sent; the serial chosen in the side picker, its first car and
 * the city go out with the name and phone as one order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class SubmitPreferentialActivityTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Before
    public void setUp() {
        // The order list starts empty for each test, so get(0) after the send is this test's
        // order.
        CarlibTestSupport.clearOrders();
    }

    /**
     * Waits for, then returns, the list on the picker's page number page, counted from 1.
     */
    private static ListView topList(RightSelectDialogFragment picker, int page) throws Exception {
        waitUntil(() -> {
            List<Fragment> pages = picker.getChildFragmentManager().getFragments();
            // The wait needs exactly page child fragments, so it passes only after the click that
            // adds that level, and that page's view and list adapter must both be ready; for page
            // 2 the fragment at index 1 is used.
            return pages.size() == page && pages.get(page - 1).getView() != null
                    && ((ListView) pages.get(page - 1).getView().findViewById(R.id.listView)).getAdapter() != null;
        });
        return (ListView) picker.getChildFragmentManager().getFragments().get(page - 1).getView().findViewById(R.id.listView);
    }

    private static void click(ListView list, int rawPosition) {
        // The position goes to the adapter unchanged, so it counts every row the adapter holds,
        // grouping rows included.
        list.performItemClick(list.getAdapter().getView(rawPosition, null, list), rawPosition, 0);
    }

    @Test
    public void sendsTheChosenSerialsFirstCar() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitPreferentialActivity.class);
        intent.putExtra("title", "申请优惠");
        SubmitPreferentialActivity activity = Robolectric.buildActivity(SubmitPreferentialActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.ameEdit)).setText("赵六");
        ((EditText) activity.findViewById(R.id.telEdit)).setText("13600136000");

        activity.findViewById(R.id.commitButton).performClick();
        // The refusal shows as this toast and no order is sent.
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.llChexing).performClick();
        // Idling the main looper commits the dialog fragment, so it can then be found under its
        // class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        RightSelectDialogFragment picker = (RightSelectDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RightSelectDialogFragment.class.getName());
        assertNotNull(picker);
        // Row 3 of the first page is the brand whose serials page 2 then lists.
        click(topList(picker, 1), 3);
        // "*": 宝马全系 | 华晨宝马: 宝马3系
        ListView serials = topList(picker, 2);
        // Page 2 holds 4 rows, matching the comment above, so position 3 is the last one, the
        // serial the name check below expects.
        assertEquals(4, serials.getAdapter().getCount());
        click(serials, 3);
        TextView chexing = activity.findViewById(R.id.tvChexing);
        // The chosen serial comes back to the activity asynchronously, so the test polls tvChexing
        // for its name.
        waitUntil(() -> "宝马3系".contentEquals(chexing.getText()));

        activity.findViewById(R.id.commitButton).performClick();
        waitUntil(() -> !server.server().list("carprice.orders").isEmpty());
        JSONObject order = (JSONObject) server.server().list("carprice.orders").get(0);
        // The submit point must be the id of OrderType.PREFERENTIAL, and the serial id must be 21,
        // the serial picked on page 2.
        assertEquals(OrderType.PREFERENTIAL.getId(), order.getIntValue("submitPoint"));
        assertEquals(21, order.getIntValue("serialId"));
        // No dealer is chosen anywhere in this flow, and the order carries dealerId -1.
        assertEquals(-1, order.getIntValue("dealerId"));
        assertEquals("赵六", order.getString("userName"));
        // once sent, the page offers the serial's competitors (the ad it asks first is not there)
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof QueryAfterDialog);
    }
}
