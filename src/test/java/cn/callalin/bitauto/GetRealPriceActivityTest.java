/*
 * Tests the get-real-price activity for one car under Robolectric, starting it from the intent the
 * serial page's car row produces, so the car and city arrive as the app passes them. Orders are
 * checked on the stub server: ordersOf filters the server's stored orders by phone number, and
 * each test uses its own number to keep its orders apart. Dealer lists fill asynchronously, so
 * each test waits for the expected adapter count before clicking rows. After a successful submit
 * the activity shows a follow-up dialog, which each submitting test awaits last.
 */
package cn.callalin.bitauto;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.view.QueryAfterDialog;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServerRule;

/**
 * 询底价 for one car, opened from a car row of the serial page: the city's dealers come checked;
 * with the name left empty nothing is sent, with name and phone an order for each checked dealer
 * reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class GetRealPriceActivityTest {

    /**
     * JUnit applies this rule around each test. The stub server serves the dealer lists and keeps
     * submitted orders under "carprice.orders".
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /** The orders sent with this phone (other tests' orders left in the database may go along). */
    public static List<JSONObject> ordersOf(StubServerRule server, String mobile) {
        List<JSONObject> orders = new ArrayList<>();
        // Matches on the "mobile" field only, and casts every stored entry to JSONObject.
        for (Object order : server.server().list("carprice.orders")) {
            if (mobile.equals(((JSONObject) order).getString("mobile"))) {
                orders.add((JSONObject) order);
            }
        }
        return orders;
    }

    /** What 询底价 of the serial page's first car row (宝马3系 2019款 325Li M运动套装) starts. */
    public static Intent carRowIntent() throws Exception {
        // Builds the serial page for serial 21 through its own newIntent, then waits for its car
        // list to load.
        SerialActivity serial = Robolectric.buildActivity(SerialActivity.class,
                SerialActivity.newIntent(RuntimeEnvironment.getApplication(), 21, false)).setup().get();
        ListView cars = serial.findViewById(R.id.model_list_view);
        waitUntil(() -> cars.getAdapter() != null);
        // Adapter position 2 holds the car named above. The shadow captures the intent this click
        // starts, and the activity is not launched.
        cars.getAdapter().getView(2, null, cars).findViewById(R.id.llXunDiJia).performClick();
        return shadowOf(serial).getNextStartedActivity();
    }

    @Test
    public void sendsAnOrderToEachCheckedDealerOnlyWithAName() throws Exception {
        GetRealPriceActivity activity = Robolectric.buildActivity(GetRealPriceActivity.class, carRowIntent()).setup().get();
        LinearLayoutListView dealers = activity.findViewById(R.id.dealersList);
        // The current city has two dealers, and both come checked, which the count of two orders
        // below relies on.
        waitUntil(() -> dealers.getAdapter() != null && dealers.getAdapter().getCount() == 2);

        EditText name = activity.findViewById(R.id.ameEdit);
        // Empty name with a valid phone number, so the name is the only field at fault and must
        // show the error.
        name.setText("");
        ((EditText) activity.findViewById(R.id.telEdit)).setText("13600136021");
        activity.findViewById(R.id.commitButton).performClick();
        // The sleep and idle give any asynchronous submit time to reach the server before
        // asserting that none did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(name.getError());
        assertTrue(ordersOf(server, "13600136021").isEmpty());

        name.setText("赵六");
        activity.findViewById(R.id.commitButton).performClick();
        // One order per checked dealer. Poll, because submitting is asynchronous.
        waitUntil(() -> ordersOf(server, "13600136021").size() == 2);
        Set<Integer> dealerIds = new HashSet<>();
        for (JSONObject order : ordersOf(server, "13600136021")) {
            // Each order carries the get-price submit point, car 1005 from that row and the
            // entered name.
            assertEquals(OrderType.GET_PRICE.getId(), order.getIntValue("submitPoint"));
            assertEquals(1005, order.getIntValue("carId"));
            assertEquals("赵六", order.getString("userName"));
            dealerIds.add(order.getIntValue("dealerId"));
        }
        // Comparing as a set shows one order for each of dealers 2011 and 2012.
        assertEquals(new HashSet<>(Arrays.asList(2011, 2012)), dealerIds);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof QueryAfterDialog);
    }
    /** The nearby dealers are those of the city near the chosen one (天津's near 北京), not the city's own again. */
    @Test
    public void theNearbyDealersAreTheNearbyCitys() throws Exception {
        GetRealPriceActivity activity = Robolectric.buildActivity(GetRealPriceActivity.class, carRowIntent()).setup().get();
        LinearLayoutListView nearby = activity.findViewById(R.id.dealersList_other);
        waitUntil(() -> nearby.getAdapter() != null);
        // Exactly one dealer comes from the nearby city.
        assertEquals(1, nearby.getAdapter().getCount());
        assertEquals("24011", ((DealerEntity) nearby.getAdapter().getItem(0)).getDealerId());
        // otherLocationId holds the nearby city's id 2401, not the current city's.
        assertEquals(2401, activity.otherLocationId);
    }
    @Test
    public void sendsOnlyToTheDealersLeftCheckedAndNothingWithNone() throws Exception {
        GetRealPriceActivity activity = Robolectric.buildActivity(GetRealPriceActivity.class, carRowIntent()).setup().get();
        LinearLayoutListView dealers = activity.findViewById(R.id.dealersList);
        waitUntil(() -> dealers.getAdapter() != null && dealers.getAdapter().getCount() == 2);
        ((EditText) activity.findViewById(R.id.ameEdit)).setText("周九");
        ((EditText) activity.findViewById(R.id.telEdit)).setText("13600136022");
        // Clicking each row toggles it, so these two clicks uncheck both dealers that came
        // checked.
        dealers.getChildAt(0).performClick();
        dealers.getChildAt(1).performClick();
        activity.findViewById(R.id.commitButton).performClick();
        // With no dealer checked, the submit shows only this toast and sends nothing.
        assertEquals(activity.getString(R.string.bitauto__xun_jia_need_dealers), ShadowToast.getTextOfLatestToast());

        // Rechecks dealer 0 alone, so exactly one order is expected, addressed to it.
        dealers.getChildAt(0).performClick();
        activity.findViewById(R.id.commitButton).performClick();
        waitUntil(() -> ordersOf(server, "13600136022").size() == 1);
        String checked = ((DealerEntity) dealers.getAdapter().getItem(0)).getDealerId();
        assertEquals(checked, ordersOf(server, "13600136022").get(0).getString("dealerId"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof QueryAfterDialog);
    }
    /** A fourth dealer asked for after the "已选满经销商" question shows its box checked. */
    @Test
    public void aDealerAddedAfterTheQuestionShowsChecked() throws Exception {
        // Adds two dealers to city 201 on the server, which makes four rows together with the two
        // already there.
        for (String id : new String[]{"2013", "2014"}) {
            server.server().list("carprice.dealers").add(JSONObject.parseObject("{cityId:'201',dealerId:'" + id + "',dealerShortName:'经销商" + id
                    + "',shopName:'经销商" + id + "',address:'地址" + id + "',bizMode:'综合店',tel400:'400" + id + "'}"));
        }
        GetRealPriceActivity activity = Robolectric.buildActivity(GetRealPriceActivity.class, carRowIntent()).setup().get();
        LinearLayoutListView dealers = activity.findViewById(R.id.dealersList);
        waitUntil(() -> dealers.getAdapter() != null && dealers.getAdapter().getCount() == 4);
        // The fourth dealer comes unchecked. Clicking it asks the question, and the positive
        // button confirms adding it.
        assertFalse(((DealerEntity) dealers.getAdapter().getItem(3)).isChecked());
        dealers.getChildAt(3).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DealerEntity) dealers.getAdapter().getItem(3)).isChecked());
        // Both the entity's flag and the row's checkbox are checked, so the model and the shown
        // row agree.
        assertTrue(((CheckBox) dealers.getChildAt(3).findViewById(R.id.checkBox)).isChecked());
    }
    @Test
    public void inACityWithoutDealersSendsTheRequestWithoutADealer() throws Exception {
        // The area manager is process-wide, so the current city is saved here and restored in
        // finally for later tests.
        BitAutoAreaManager areas = BitAutoAreaManager.getInstance();
        CityEntity before = areas.getCurrentCity();
        // The server has no dealers for city 2001.
        areas.setCurrentCity(areas.getCityEntity("2001"));
        try {
            GetRealPriceActivity activity = Robolectric.buildActivity(GetRealPriceActivity.class, carRowIntent()).setup().get();
            TextView message = activity.findViewById(R.id.tvMessage_GetRealPriceActivity);
            // The message view appears when the city has no dealers to list.
            waitUntil(() -> message.isShown());
            ((EditText) activity.findViewById(R.id.ameEdit)).setText("吴十");
            ((EditText) activity.findViewById(R.id.telEdit)).setText("13600136023");
            activity.findViewById(R.id.commitButton).performClick();
            waitUntil(() -> ordersOf(server, "13600136023").size() == 1);
            JSONObject order = ordersOf(server, "13600136023").get(0);
            // Without a dealer, the order carries dealerId -1 and the chosen city's location id
            // 2001.
            assertEquals(-1, order.getIntValue("dealerId"));
            assertEquals(2001, order.getIntValue("locationId"));
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof QueryAfterDialog);
        } finally {
            areas.setCurrentCity(before);
        }
    }
}
