/*
 * Drives the serial inquiry page the way a search result opens it, against the stub server the
 * rule starts for each test. A result row built by SearchDataResultAdapter is clicked, the intent
 * it starts is replayed into GetRealPriceSerial2Activity, and the test waits for the local and
 * nearby dealer lists to load before using the form. Orders are read back from the server's
 * "carprice.orders" list and counted only for serial 41, because this class does not clear that
 * list first. The steps must run in this order: empty name, one dealer unchecked, then the send
 * with a name.
 */
package cn.callalin.bitauto;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.adapter.SearchDataResultAdapter;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.StubServerRule;

/**
 * The whole serial's lowest price as a search result row's "询底价" opens it: the city's dealers
 * of the serial's first car (two, fewer than the three an inquiry may go to, so the nearby city's
 * dealer is added below), no orders without a name, a chosen dealer left out after the question,
 * then one order for each dealer still chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class GetRealPriceSerial2ActivityTest {

    /**
     * The rule gives each test a running stub server; server.server() is the handle every order
     * check reads.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /** The orders of this serial that reached the server (other tests' waiting orders go along). */
    private long ordersOf41() {
        // Counts the orders whose serialId is 41, so orders for other serials already on the
        // server never change the result.
        return server.server().list("carprice.orders").stream()
                .filter(order -> ((JSONObject) order).getIntValue("serialId") == 41).count();
    }

    @Test
    public void listsTheDealersAndSendsTheChosenOnes() throws Exception {
        Activity host = Robolectric.buildActivity(CarlibTestSupport.Host.class).setup().get();
        // The adapter gets the real host activity so that the row click below can start an
        // activity from it.
        SearchDataResultAdapter results = new SearchDataResultAdapter(host, OrderEntrance.SearchCarList);
        SerialEntity lavida = new SerialEntity();
        lavida.setCsID(41);
        lavida.setCsShowName("朗逸");
        results.setData(Collections.singletonList(lavida));
        // getView with no convertView and a throwaway FrameLayout parent inflates row 0 for the
        // single serial; clicking its tvQuery only records a started activity on the host.
        results.getView(0, null, new FrameLayout(host)).findViewById(R.id.tvQuery).performClick();
        // Robolectric only records the start, so the recorded intent is taken here and replayed
        // below; the extras the row put on it are what the inquiry page reads.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GetRealPriceSerial2Activity.class.getName(), intent.getComponent().getClassName());

        GetRealPriceSerial2Activity activity = Robolectric.buildActivity(GetRealPriceSerial2Activity.class, intent).setup().get();
        LinearLayoutListView local = activity.findViewById(R.id.dealersList);
        LinearLayoutListView nearby = activity.findViewById(R.id.dealersList_other);
        // The dealer lists fill asynchronously from the server, so the test polls until each
        // adapter exists and holds its expected count: two local dealers and one nearby.
        waitUntil(() -> local.getAdapter() != null && local.getAdapter().getCount() == 2);
        waitUntil(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() == 1);

        EditText name = activity.findViewById(R.id.ameEdit);
        // The name is cleared on purpose, so the first submit meets the empty-name rule whatever
        // the field held.
        name.setText("");
        ((EditText) activity.findViewById(R.id.telEdit)).setText("13800138000");
        activity.findViewById(R.id.commitButton).performClick();
        // The sleep and the main-looper idle give a submission started on another thread time to
        // finish and post back, so a zero count really means nothing was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ordersOf41());
        // The error on the name field is what the page shows instead of sending.
        assertNotNull(name.getError());

        // leaving out a chosen dealer is asked (once a day): 不询价 leaves it out
        local.getChildAt(0).performClick();
        // Clicking the first local dealer raises the confirming alert; pressing its positive
        // button settles the choice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the confirmation the first local dealer's entity reports unchecked, so it must be
        // left out of the next send.
        assertFalse(((DealerEntity) local.getAdapter().getItem(0)).isChecked());

        name.setText("张三");
        activity.findViewById(R.id.commitButton).performClick();
        // With a name present the submit goes through; the test polls until exactly one order for
        // serial 41 has arrived.
        waitUntil(() -> ordersOf41() == 1);
        // This count runs over every order on the server, not just serial 41, and expects the
        // given name on exactly one of them.
        assertEquals(1, server.server().list("carprice.orders").stream()
                .filter(order -> "张三".equals(((JSONObject) order).getString("userName"))).count());
        // once sent, the page offers the serial's competitors (the ad it asks first is not there)
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof QueryAfterDialog);
    }
}
