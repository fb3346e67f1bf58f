/*
 * Reaches GetRealPriceSingleActivity through the price-cut detail page. The detail page is opened
 * with an offer built by CutPriceDetailActivityTest, its 询底价 button is clicked, and the intent it
 * starts is replayed into the inquiry page. The form is sent once with an empty phone and once
 * with MOBILE. Orders are looked up with GetRealPriceActivityTest.ordersOf using that number, so
 * the check before and the count after go through the same filter.
 */
package cn.callalin.bitauto;

import static cn.callalin.bitauto.GetRealPriceActivityTest.ordersOf;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.bitauto.view.QueryAfterDialog;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

/**
 * 询底价 of one dealer's price cut, as the cut's detail page opens it: the cut's car; with the phone
 * left empty nothing is sent, with name and phone one order to that dealer reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class GetRealPriceSingleActivityTest {

    /**
     * Every lookup of this test's orders goes through this number, both the empty check and the
     * count of one.
     */
    private static final String MOBILE = "13600136031";

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Test
    public void sendsTheCutsDealerOneOrderOnlyWithAPhone() throws Exception {
        // The offer's arguments, together with the server's data, decide the car name, dealer id
        // and car id checked below.
        CutPriceDetailActivity detail = CutPriceDetailActivityTest.open(CutPriceDetailActivityTest.offer(1.5f, "4008001234"));
        detail.findViewById(R.id.btnXundijia).performClick();
        // The detail page's click is only recorded; the recorded intent is replayed here so the
        // inquiry page receives the cut's extras.
        GetRealPriceSingleActivity activity = Robolectric.buildActivity(GetRealPriceSingleActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("2016款 1.6L 手动舒适型", ((TextView) activity.findViewById(R.id.tvCarName)).getText().toString());
        EditText phone = activity.findViewById(R.id.telEdit);
        ((EditText) activity.findViewById(R.id.ameEdit)).setText("郑十一");
        phone.setText("");
        activity.findViewById(R.id.commitButton).performClick();
        // The error is checked right after the click, with no wait, so the page must refuse the
        // empty phone before starting any request.
        assertNotNull(phone.getError());
        assertTrue(ordersOf(server, MOBILE).isEmpty());

        phone.setText(MOBILE);
        activity.findViewById(R.id.commitButton).performClick();
        // The valid send completes asynchronously; the test waits for exactly one order under
        // MOBILE.
        waitUntil(() -> ordersOf(server, MOBILE).size() == 1);
        JSONObject order = ordersOf(server, MOBILE).get(0);
        // The dealer and car ids come from the cut the detail page was opened with, not from
        // anything typed into the form.
        assertEquals(77, order.getIntValue("dealerId"));
        assertEquals(1101, order.getIntValue("carId"));
        assertEquals("郑十一", order.getString("userName"));
        // As in the serial inquiry tests, a successful send ends with QueryAfterDialog as the
        // latest dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof QueryAfterDialog);
    }
}
