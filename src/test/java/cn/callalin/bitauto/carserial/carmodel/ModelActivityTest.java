/*
 * Drives the model page in Robolectric against the stub server from ServerRule. open() builds
 * ModelActivity for the first car of serial 21 and returns once the dealer list has an adapter.
 * Each test then reads rows from that adapter, clicks a row's buttons and checks what reached the
 * server through ordersOf. Orders are cleared before each test because an asked dealer moves to
 * the end of the list, and nearbyDealerRow relies on the last dealer row. The call test switches
 * SHOW_400_TEL on the process-wide Constant instance and turns it back off in finally, so later
 * tests see it off.
 */
package cn.callalin.bitauto.carserial.carmodel;

import static cn.callalin.bitauto.GetRealPriceActivityTest.ordersOf;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.clue.InquirySingleDealerActivity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadViewStatus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/**
 * A model's page as the serial page opens it: the model as the title and the dealers of the
 * current city (Beijing), 4S shops first, then those of the nearby city, from the API server
 * stand-in; a dealer's 询底价 asks that dealer (no name, nothing sent); a call to a dealer is sent as
 * an order; a car the server does not know shows the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class ModelActivityTest {

    /**
     * Each test picks the server's orders by its own number through ordersOf, so the two numbers
     * differ to keep one test's orders out of the other's count.
     */
    private static final String MOBILE = "13700137021";
    private static final String CALLER = "13700137022";

    /**
     * The stub server answers the pages' requests, and tests read what it received through
     * ordersOf.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /** A dealer already asked goes last: earlier tests' orders would change the order shown. */
    @Before
    public void noOrdersYet() {
        CarlibTestSupport.clearOrders();
    }

    @Test
    public void showsTheModelWithTheDealersHereAndNearby() throws Exception {
        ModelActivity activity = open();
        final ListView dealers = activity.findViewById(R.id.local_dealer_list_view);
        // The title starts with the model's year, which shows the car's data has loaded, not only
        // the dealers.
        assertTrue(activity.getTitle().toString().startsWith("2019款 "));

        List<String> names = new ArrayList<>();
        ListAdapter adapter = dealers.getAdapter();
        // The adapter holds other items besides dealers, so only DealerEntity items are collected,
        // and names keeps the adapter's order for the position checks below.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof DealerEntity) {
                names.add(((DealerEntity) adapter.getItem(i)).getDealerShortName());
            }
        }
        // each sells where it says
        int last = nearbyDealerRow(dealers);
        assertEquals("售天津市", ((TextView) adapter.getView(last, null, dealers).findViewById(R.id.tvSaleRange)).getText().toString());
        // the Beijing dealers first, the 4S shop before the other, then the nearby city's
        assertEquals("北京东方汽车", names.get(0));
        assertEquals("北京华港汽车", names.get(1));
        assertTrue(names.contains("天津滨海汽车"));
    }

    @Test
    public void aDealersPriceButtonAsksThatDealer() throws Exception {
        ModelActivity activity = open();
        ListView dealers = activity.findViewById(R.id.local_dealer_list_view);
        // The nearby dealer is asked so that its move to the end leaves the Beijing dealers' order
        // as the first test expects it.
        int row = nearbyDealerRow(dealers);
        DealerEntity dealer = (DealerEntity) dealers.getAdapter().getItem(row);
        dealers.getAdapter().getView(row, null, dealers).findViewById(R.id.llXunDiJia).performClick();
        // The click starts the inquiry page instead of sending anything, and the captured intent
        // carries the dealer and car the page is built from.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InquirySingleDealerActivity.class.getName(), intent.getComponent().getClassName());
        InquirySingleDealerActivity inquiry = Robolectric.buildActivity(InquirySingleDealerActivity.class, intent).setup().get();
        // the page refuses the order until the car's header, with the city, has loaded
        TextView city = inquiry.findViewById(R.id.city_view);
        waitUntil(() -> city.length() > 0);
        EditText name = inquiry.findViewById(R.id.name_input_view);
        // An empty name with a valid phone must be refused with a field error before any order is
        // sent.
        name.setText("");
        ((EditText) inquiry.findViewById(R.id.phone_input_view)).setText(MOBILE);
        inquiry.findViewById(R.id.clue_commit_button_view).performClick();
        assertNotNull(name.getError());
        name.setText("王五");
        inquiry.findViewById(R.id.clue_commit_button_view).performClick();
        // The order is sent in the background, so the test polls the server until exactly one
        // order with this phone arrives.
        waitUntil(() -> ordersOf(server, MOBILE).size() == 1);
        JSONObject order = ordersOf(server, MOBILE).get(0);
        assertEquals(dealer.getDealerId(), order.getString("dealerId"));
        // The order's car must be the one open() used, which is the first car of serial 21.
        assertEquals(carIdOf21(), order.getIntValue("carId"));
    }

    @Test
    public void aCallToADealerIsSentAsAnOrder() throws Exception {
        // SHOW_400_TEL lives on the shared Constant instance and is read by every test in the
        // process, hence the reset in finally.
        Constant.instance().SHOW_400_TEL = true;
        // The name and CALLER are stored beforehand, so the order made for the call carries
        // CALLER, which ordersOf selects on.
        new UserInfoPrefs(RuntimeEnvironment.getApplication()).edit().bitAutoUserName().put("王五").bitAutoMobile().put(CALLER).apply();
        try {
            ModelActivity activity = open();
            ListView dealers = activity.findViewById(R.id.local_dealer_list_view);
            int row = nearbyDealerRow(dealers);
            dealers.getAdapter().getView(row, null, dealers).findViewById(R.id.llDial).performClick();
            // The dialog's negative button is the one that goes on with the call, which posts the
            // order.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs the main-looper tasks queued by the click, so the order's sending has begun
            // before the test polls.
            shadowOf(Looper.getMainLooper()).idle();
            waitUntil(() -> ordersOf(server, CALLER).size() == 1);
            assertEquals(((DealerEntity) dealers.getAdapter().getItem(row)).getDealerId(), ordersOf(server, CALLER).get(0).getString("dealerId"));
        } finally {
            Constant.instance().SHOW_400_TEL = false;
        }
    }

    /** The nearby city's dealer: a dealer asked is listed last, so the order of those here stays. */
    private static int nearbyDealerRow(ListView dealers) {
        // Walks up from the last row, skipping trailing items of other types, and stops at the
        // first DealerEntity. This assumes the list holds at least one dealer.
        int row = dealers.getAdapter().getCount() - 1;
        while (!(dealers.getAdapter().getItem(row) instanceof DealerEntity)) {
            row--;
        }
        return row;
    }

    @Test
    public void aCarTheServerDoesNotKnowShowsTheError() throws Exception {
        // Car 9999 is not in the server's data, so loading fails.
        ModelActivity activity = Robolectric.buildActivity(ModelActivity.class,
                ModelActivity.newIntent(RuntimeEnvironment.getApplication(), 9999, false)).setup().get();
        // The page's only fragment is the ModelFragment that owns the load view whose status is
        // polled.
        ModelFragment fragment = (ModelFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> fragment.getLoadView().getLoadViewStatus() == LoadViewStatus.ERROR);
        // On the error path no adapter is ever set, so no dealer rows exist.
        assertNull(((ListView) activity.findViewById(R.id.local_dealer_list_view)).getAdapter());
    }

    /** 宝马3系's first car, as the serial page's list gives it. */
    private static ModelActivity open() throws Exception {
        ModelActivity activity = Robolectric.buildActivity(ModelActivity.class,
                ModelActivity.newIntent(RuntimeEnvironment.getApplication(), carIdOf21(), false)).setup().get();
        ListView dealers = activity.findViewById(R.id.local_dealer_list_view);
        // Dealers load asynchronously, so callers get the activity only after the adapter is set.
        waitUntil(() -> dealers.getAdapter() != null);
        return activity;
    }

    private static int carIdOf21() throws Exception {
        // Calls the grouped car-type API for serial 21 directly and takes the first car of the
        // first group, the car the serial page lists first. Both open() and the order check use
        // it.
        return new cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetGroupedCartypeListApi(21).request()
                .getList().get(0).getList().get(0).getCarID();
    }
}
