/*
 * Tests for CutPriceDetailActivity. The page is opened either from a hand-built
 * CutPriceDealersResultEntity through open(), or along the real path from the main fragment's
 * cut-price tab through fromTheTab(). setUp clears stored orders so that database counts start at
 * zero. tearDown resets the SHOW_400_TEL flag that each test turns on, since Constant.instance()
 * is shared across tests. The dial tests follow a call from the confirm dialog, through the local
 * order database, to the stub server's "carprice.orders" list.
 */
package cn.callalin.bitauto;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSendStatus;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import stubserver.StubServerRule;
import com.solvino.qichebaojia.lib.CarlibTestSupport;

/**
 * A dealer's price cut as the 优惠 tab opens it: the offer is shown with the dealer's date, the
 * lowest-price form gets the same offer, a call to the dealer's phone with a saved name and phone
 * is sent as an order; an offer without a cut or a phone number shows neither.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class CutPriceDetailActivityTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Before
    public void setUp() {
        // Removes orders left by earlier tests, so the NOT_SEND and NEED_SEND counts in the last
        // test start at zero.
        CarlibTestSupport.clearOrders();
    }

    @After
    public void tearDown() {
        // Each test switches the shared flag on; resetting it keeps other tests from seeing the
        // phone shown.
        Constant.instance().SHOW_400_TEL = false;
    }

    /**
     * Fixed offer fields, with only the cut and the phone varying: a null cut gives an offer with
     * no depreciation, and an empty tel gives one with no phone.
     */
    static CutPriceDealersResultEntity offer(Float cut, String tel) {
        CutPriceDealersResultEntity offer = new CutPriceDealersResultEntity();
        offer.setCsShowName("速腾");
        offer.setCarYear("2016");
        offer.setCarName("1.6L 手动舒适型");
        offer.setCarId(1101);
        offer.setSerialId(21);
        offer.setSalePrice(12.58f);
        offer.setDepreciatePrice(cut);
        offer.setReferPrice(14.08f);
        offer.setRemainDay(5);
        offer.setDealerId(77);
        offer.setDealerName("中汽南方");
        offer.setDealerFullName("北京中汽南方汽车销售有限公司");
        offer.setDealerAddress("丰台区南四环西路");
        offer.setDealerType("4s");
        offer.setDealerTel(tel);
        offer.setCityId("201");
        offer.setCityName("北京");
        // The update time is the current moment, so the offer period starts on the day the test
        // runs.
        offer.setUpdateTime(new Date());
        return offer;
    }

    /** The detail of the first cut's second dealer (北京东方汽车), as the 优惠 tab opens it. */
    static Intent fromTheTab() throws Exception {
        // the buying guide seen, so the tab's page is the next one opened
        new UserInfoPrefs(RuntimeEnvironment.getApplication()).edit().bitAutoBuyGuide().put(true).apply();
        // Hosted in a bare FragmentActivity, which records the Intent that the dialog's dealer
        // click starts.
        BitAutoMainFragment main = BitAutoMainFragment.newBitAutoMainFragment(false);
        FragmentActivity activity = CarlibTestSupport.host(main);
        // Tab index 2 is the cut-price tab; the wait needs more than one row because row 1 is
        // tapped next.
        main.selectTab(2, null);
        waitUntil(() -> BitAutoMainFragmentTest.tab(main, CutPriceFragment.class) != null
                && BitAutoMainFragmentTest.tab(main, CutPriceFragment.class).lvResult.getAdapter() != null
                && BitAutoMainFragmentTest.tab(main, CutPriceFragment.class).lvResult.getAdapter().getCount() > 1);
        ListView cuts = BitAutoMainFragmentTest.tab(main, CutPriceFragment.class).lvResult;
        // Tapping the dealer count on row 1 opens a dialog listing that cut's dealers instead of
        // starting an activity.
        cuts.getAdapter().getView(1, null, cuts).findViewById(R.id.tvDealerNumber).performClick();
        // the dialog's title, then its dealers
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The dialog content's first child holds the title at index 0 and the dealer list at index
        // 1; item 1 is the second dealer.
        ListView dealers = (ListView) dialog.getChildAt(1);
        dealers.performItemClick(null, 1, 0);
        // The detail Intent is recorded on the hosting activity, not on the fragment.
        return shadowOf(activity).getNextStartedActivity();
    }

    static CutPriceDetailActivity open(CutPriceDealersResultEntity offer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutPriceDetailActivity.class);
        intent.putExtra("cutPriceResult", offer);
        return Robolectric.buildActivity(CutPriceDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheOfferAsksItsPriceAndSendsTheCallAsAnOrder() throws Exception {
        // With the flag on, the dial button and the dealer's number are shown.
        Constant.instance().SHOW_400_TEL = true;
        UserInfoPrefs prefs = new UserInfoPrefs(RuntimeEnvironment.getApplication());
        // A saved name and phone are what make the call below be sent as an order; the last test
        // leaves them unset.
        prefs.bitAutoUserName().put("张三");
        prefs.bitAutoMobile().put("13800138000");

        Intent intent = fromTheTab();
        CutPriceDetailActivity activity = Robolectric.buildActivity(CutPriceDetailActivity.class, intent).setup().get();
        // These values come from the stub's cut data along the tab path, not from offer().
        assertEquals("朗逸 2019款 1.5L 自动舒适版", ((TextView) activity.findViewById(R.id.tvCarName)).getText().toString());
        // the dealer's offer, and the days left of it
        assertEquals("11.38万", ((TextView) activity.findViewById(R.id.tvPrice)).getText().toString());
        // Shows the offer's price and the days left, taken from the dealer's data rather than
        // computed from today.
        assertEquals("剩余7天", ((TextView) activity.findViewById(R.id.tvCutPriceInfo)).getText().toString());
        assertEquals("[4S店]", ((TextView) activity.findViewById(R.id.tvDealerType)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCutPrice).getVisibility());
        // the offer runs from the day the dealer set it
        assertTrue(((TextView) activity.findViewById(R.id.tvCutPriceTimeInfo)).getText().toString().startsWith("2019年05月02日 - "));
        // the map page goes to the dealer's city
        assertEquals("北京", ((CutPriceDealersResultEntity) intent.getSerializableExtra("cutPriceResult")).getCityName());

        // The lowest-price form must get the same offer, still with dealer 2011, and be tagged
        // with the CutPriceDetail entrance.
        activity.findViewById(R.id.btnXundijia).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetRealPriceSingleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2011, ((CutPriceDealersResultEntity) next.getSerializableExtra("cutPriceResult")).getDealerId());
        assertEquals(OrderEntrance.CutPriceDetail, next.getSerializableExtra("orderEntrance"));

        activity.findViewById(R.id.btnDial).performClick();
        // Dialing first shows a confirm dialog; in both call tests, the negative button is the one
        // that goes on to call.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // the dealer's phone
        shadowOf(Looper.getMainLooper()).idle();
        // The dial Intent is started on the application, not the activity, and carries dealer
        // 2011's number.
        assertEquals("tel:4000002011", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The order reaches the server asynchronously, so the test waits for it.
        waitUntil(() -> !server.server().list("carprice.orders").isEmpty());
        JSONObject order = (JSONObject) server.server().list("carprice.orders").get(0);
        assertEquals(2011, order.getIntValue("dealerId"));
        // The order carries the offer's car, 1008, with the saved phone.
        assertEquals(1008, order.getIntValue("carId"));
        assertEquals("13800138000", order.getString("mobile"));
    }

    @Test
    public void anOfferWithoutACutOrAPhoneShowsNeither() {
        Constant.instance().SHOW_400_TEL = true;
        // A null cut and an empty phone, with the flag on, so only the data can hide the views.
        CutPriceDetailActivity activity = open(offer(null, ""));
        assertEquals(View.GONE, activity.findViewById(R.id.tvCutPrice).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvGuidePrice).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnDial).getVisibility());
        // Without a cut or a phone, the price inquiry button still shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnXundijia).getVisibility());
    }

    @Test
    public void aCallWithoutASavedNameIsKeptButNotSent() throws Exception {
        Constant.instance().SHOW_400_TEL = true;
        // No name or phone is saved in this test, unlike the first one.
        CutPriceDetailActivity activity = open(offer(1.5f, "4008001234"));
        activity.findViewById(R.id.btnDial).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The call is kept in the database as NOT_SEND.
        waitUntil(() -> BitAutoDB.getInstance().listOrders(OrderSendStatus.NOT_SEND.ordinal()).size() == 1);
        // The sleep and the idle give a wrongly queued send time to run, so the zero counts below
        // show that nothing was sent, not merely that nothing was sent yet.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, BitAutoDB.getInstance().listOrders(OrderSendStatus.NEED_SEND.ordinal()).size());
        assertEquals(0, server.server().list("carprice.orders").size());
    }
}
