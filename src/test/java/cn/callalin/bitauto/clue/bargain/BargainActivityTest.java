/*
 * Drives the bargain page through Robolectric against the stub server that
 * CarlibTestSupport.ServerRule provides. Each test opens the page, opens the car picker from the
 * page's fragment, and walks the picker's stacked list pages by raw row position. It then fills
 * the form, submits, and reads the orders the server received from its "carprice.orders" list. The
 * helpers topList, list and click hold the picker navigation that both tests share. The second
 * test stops the server partway through, so it must come after the picker lists have loaded.
 */
package cn.callalin.bitauto.clue.bargain;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.bitauto.R;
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

import stubserver.StubServerRule;
import com.solvino.qichebaojia.lib.CarlibTestSupport;

/**
 * 帮您砍价 as the home page opens it: the car is chosen in the side picker (brand, serial, car from
 * the API server stand-in), then the expected price, name and phone go out as one bargain order;
 * without a car (or with one that failed to load), or with a price that is no number, nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class BargainActivityTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Before
    public void setUp() {
        // Orders left by an earlier test would make the emptiness checks on "carprice.orders"
        // meaningless, so every test starts from none.
        CarlibTestSupport.clearOrders();
    }

    /** The list of the picker's top page, once it holds rows. */
    private static ListView topList(RightSelectDialogFragment picker, int page) throws Exception {
        // The picker adds one child fragment per level, so the wait holds until exactly `page`
        // levels exist and the newest one has its view and adapter. Checking only the adapter
        // could return the list of the level below.
        waitUntil(() -> picker.getChildFragmentManager().getFragments().size() == page
                && list(picker, page) != null && list(picker, page).getAdapter() != null);
        return list(picker, page);
    }

    /**
     * Returns null instead of throwing while the top page has no view yet, so the waitUntil
     * condition in topList can keep polling.
     */
    private static ListView list(RightSelectDialogFragment picker, int page) {
        List<Fragment> pages = picker.getChildFragmentManager().getFragments();
        // `page` counts from 1, so level 1 is the first fragment the picker added.
        Fragment top = pages.get(page - 1);
        return top.getView() == null ? null : (ListView) top.getView().findViewById(R.id.listView);
    }

    private static void click(ListView list, int rawPosition) {
        // Builds the row view from the adapter and clicks it at the same raw position. Raw
        // positions include the letter and factory header rows, so position 3 in the brand list is
        // the fourth row, not the fourth brand.
        list.performItemClick(list.getAdapter().getView(rawPosition, null, list), rawPosition, 0);
    }

    @Test
    public void choosesACarInThePickerAndSendsTheBargain() throws Exception {
        // newIntent and setup() run the full create, start and resume sequence, so the page is
        // live before any click.
        BargainActivity activity = Robolectric.buildActivity(BargainActivity.class,
                BargainActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();

        // Submitting before a car is chosen must be refused with a toast, before the price or the
        // contact fields are looked at.
        activity.findViewById(R.id.submit_button).performClick();
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.choose_car_layout).performClick();
        // The picker is shown asynchronously on the main looper, so the looper is drained before
        // the fragment lookup.
        shadowOf(Looper.getMainLooper()).idle();
        BargainFragment fragment = (BargainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The picker is a child of BargainFragment under the tag "dialog", not of the activity, so
        // it is looked up through the fragment's child manager.
        RightSelectDialogFragment picker = (RightSelectDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("dialog");
        assertNotNull(picker);
        // A 奥迪 | B 宝马 比亚迪 | D 大众
        ListView brands = topList(picker, 1);
        // Four brands under three letter headers give 7 rows: A, 奥迪, B, 宝马, 比亚迪, D, 大众.
        assertEquals(7, brands.getAdapter().getCount());
        // Raw row 3 is 宝马: row 0 is header A, row 1 is 奥迪, row 2 is header B.
        click(brands, 3);
        // 华晨宝马: 宝马3系 (no "全系" row when a car is to be chosen)
        ListView serials = topList(picker, 2);
        // The factory header plus the single serial give 2 rows.
        assertEquals(2, serials.getAdapter().getCount());
        // Row 0 is the 华晨宝马 header, so row 1 is 宝马3系.
        click(serials, 1);
        // 2019款: 325Li M运动套装, 320Li M运动套装
        ListView cars = topList(picker, 3);
        // The year header plus two cars give 3 rows. Row 1 is 325Li and row 2 is 320Li.
        assertEquals(3, cars.getAdapter().getCount());
        click(cars, 1);
        TextView modelName = activity.findViewById(R.id.model_name_text_view);
        // Choosing a car loads it before the page shows it, so the test waits for the model name
        // instead of reading it at once.
        waitUntil(() -> modelName.getText().toString().contains("325Li"));

        // a price that is no number is refused before anything is sent
        EditText price = activity.findViewById(R.id.expect_price_edit_text);
        // A text that is not a number has to set an error on the price field.
        price.setText("三十万");
        ((EditText) activity.findViewById(R.id.user_name_input_view)).setText("李四");
        ((EditText) activity.findViewById(R.id.phone_input_view)).setText("13900139000");
        activity.findViewById(R.id.submit_button).performClick();
        // The sleep and the idle give any background submission time to reach the server. Without
        // them, the empty order list could pass only because nothing had run yet.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(price.getError());
        assertTrue(server.server().list("carprice.orders").isEmpty());

        price.setText("32.5");
        ((EditText) activity.findViewById(R.id.user_name_input_view)).setText("李四");
        ((EditText) activity.findViewById(R.id.phone_input_view)).setText("13900139000");
        activity.findViewById(R.id.submit_button).performClick();
        // Submission is asynchronous, so the test polls until the server has stored an order.
        waitUntil(() -> !server.server().list("carprice.orders").isEmpty());
        JSONObject order = (JSONObject) server.server().list("carprice.orders").get(0);
        // submitPoint marks the order as a bargain. serialId 21 is the 宝马3系 chosen in the picker.
        assertEquals(OrderType.BARGAIN.getId(), order.getIntValue("submitPoint"));
        assertEquals(21, order.getIntValue("serialId"));
        assertEquals(32.5f, order.getFloatValue("expectedPrice"), 0.001f);
        assertEquals("李四", order.getString("userName"));
        // The exact car id comes from the server's data, so only a positive id is required.
        assertTrue(order.getIntValue("carId") > 0);
    }

    @Test
    public void aCarThatFailedToLoadIsNoChoice() throws Exception {
        // The picker is walked again, to the same car list as in the first test.
        BargainActivity activity = Robolectric.buildActivity(BargainActivity.class,
                BargainActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        activity.findViewById(R.id.choose_car_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BargainFragment fragment = (BargainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RightSelectDialogFragment picker = (RightSelectDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("dialog");
        click(topList(picker, 1), 3);
        click(topList(picker, 2), 1);
        ListView cars = topList(picker, 3);
        // the network goes while the chosen car loads (320Li: the 325Li of the other case may be cached)
        server.server().stop();
        // Row 2 is 320Li. It is loaded with the server stopped, so the load fails.
        click(cars, 2);
        // The loading dialog closes once the failed load ends, and only then is the form filled.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) activity.findViewById(R.id.expect_price_edit_text)).setText("32.5");
        ((EditText) activity.findViewById(R.id.user_name_input_view)).setText("李四");
        ((EditText) activity.findViewById(R.id.phone_input_view)).setText("13900139000");
        activity.findViewById(R.id.submit_button).performClick();
        // A car that failed to load leaves the page with no choice, so the same toast appears as
        // when nothing was picked.
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
    }
}
