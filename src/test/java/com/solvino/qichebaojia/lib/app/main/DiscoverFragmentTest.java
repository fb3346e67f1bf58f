/*
 * Hosts DiscoverFragment through CarlibTestSupport.host and checks the Intent each button starts,
 * then builds CompeteSerialActivity and NearbyDealerListActivity and polls until their LoadView
 * reports data or an error. The ServerRule answers the pages' HTTP requests, and CarCatalogue adds
 * a serial to its store before the competitor page loads. LocationManager's last location is read
 * when the test instance is made and put back after each test, because the nearby test overwrites
 * it with null and then a fixed place.
 */
package com.solvino.qichebaojia.lib.app.main;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.host;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.location.LocateResult;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.bitauto.CarImageListActivity;
import cn.callalin.bitauto.clue.InquiryActivity;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.CompeteSerialActivity;
import com.solvino.qichebaojia.lib.app.nearby.NearbyDealerListActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;
import stubserver.carlib.CarCatalogue;

/**
 * 发现: each button opens its page; the competing serials and the nearby dealers come from the
 * API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class DiscoverFragmentTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /**
     * JUnit makes a new instance per test method, so this holds the location as it was just before
     * that test.
     */
    private final LocateResult earlierPlace = LocationManager.getLastLocation();

    @After
    public void giveBackTheEarlierPlace() {
        // Runs even when a test fails, so a null or fixed location never leaks into later tests.
        LocationManager.setLocation(earlierPlace);
    }

    /**
     * Reads the started-activity queue right after the click, with no looper idle in between.
     */
    private static Intent click(FragmentActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(ListView list, int position, int id) {
        // Asks the adapter for a fresh row with no convertView, so the text comes from the
        // adapter's binding rather than from rows the ListView laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void eachButtonOpensItsPage() {
        FragmentActivity activity = host(new DiscoverFragment());

        Intent ask = click(activity, R.id.btn_discover_ask_price);
        assertEquals(InquiryActivity.class.getName(), ask.getComponent().getClassName());
        // The model id and, below, the serial id are the fixed values the fragment's buttons send;
        // 0 is the default when the extra is missing.
        assertEquals(29509, ask.getIntExtra(InquiryActivity.EXTRA_MODEL_ID, 0));

        Intent images = click(activity, R.id.btn_discover_image_list);
        assertEquals(CarImageListActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(133, images.getIntExtra("CsID", 0));

        Intent calculator = click(activity, R.id.btn_discover_calculator_full);
        assertEquals(HTML5WebView.class.getName(), calculator.getComponent().getClassName());
        // Parsing the URL lets the assertions ignore parameter order, and getQueryParameter
        // decodes the escaped car name.
        Uri url = Uri.parse(calculator.getStringExtra(HTML5WebView.INTENT_BASE_URL));
        assertEquals("fullBuy", url.getQueryParameter("pageType"));
        assertEquals("奥迪A4L 2016款 40 TFSI 进取型", url.getQueryParameter("carName"));
        assertEquals("299800", url.getQueryParameter("price"));

        assertEquals(NearbyDealerListActivity.class.getName(),
                click(activity, R.id.btn_discover_nearby).getComponent().getClassName());
    }

    @Test
    public void theCompetingSerialsLoadAndOpenTheirSerial() throws Exception {
        // the button's serial 133, a compact car the run put in the store
        CarCatalogue catalogue = new CarCatalogue(server.server());
        catalogue.serial(133, catalogue.findBrand(4), "一汽-大众", "高尔夫", "紧凑型车", 18000);
        // The loan calculator button opens the competitor page for serial 133.
        Intent intent = click(host(new DiscoverFragment()), R.id.btn_discover_calculator_loan);
        assertEquals(CompeteSerialActivity.class.getName(), intent.getComponent().getClassName());
        // The page is built from the button's intent, so it loads the serial id carried there.
        final CompeteSerialActivity page = Robolectric.buildActivity(CompeteSerialActivity.class, intent).setup().get();
        assertEquals("竞品车系", page.getTitle().toString());
        final ListView list = page.findViewById(R.id.list_single_list);
        // The list stays empty until the load finishes; waitUntil polls until the status flips to
        // HAS_DATA.
        waitUntil(() -> page.getLoadView().getStatus() == LoadView.Status.HAS_DATA);
        // the other compact cars, best selling first
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("朗逸", text(list, 0, R.id.tv_compete_serial_item_title));
        assertEquals("速腾", text(list, 1, R.id.tv_compete_serial_item_title));
        // Clicks position 2 with no row view and id 0, which is enough for the list's item click
        // listener.
        list.performItemClick(null, 2, 0);
        Intent serial = shadowOf(page).getNextStartedActivity();
        assertEquals(13, serial.getIntExtra("serial_id", 0));
        assertTrue(((SerialEntity) list.getAdapter().getItem(2)).getName().contains("A3"));

        // The id is put as a long; an id with no serial in the store ends the load in ERROR, not
        // in an empty list.
        Intent unknown = new Intent().putExtra(CompeteSerialActivity.KEY_SERIAL_ID, 999L);
        final CompeteSerialActivity none = Robolectric.buildActivity(CompeteSerialActivity.class, unknown).setup().get();
        waitUntil(() -> none.getLoadView().getStatus() == LoadView.Status.ERROR);
    }

    @Test
    public void theNearbyDealersComeNearestFirstAndNeedAPlace() throws Exception {
        LocationManager.setLocation(null);
        final NearbyDealerListActivity unplaced = Robolectric.buildActivity(NearbyDealerListActivity.class).setup().get();
        // With no location the page reports ERROR as soon as setup returns, without any request to
        // wait for.
        assertEquals(LoadView.Status.ERROR, unplaced.getLoadView().getStatus());

        LocateResult place = new LocateResult();
        // A fixed city code and coordinates, set before the page is built so its first load uses
        // them.
        place.setCityCode("110000");
        place.setLongitude(116.30);
        place.setLatitude(39.94);
        LocationManager.setLocation(place);
        final NearbyDealerListActivity page = Robolectric.buildActivity(NearbyDealerListActivity.class).setup().get();
        final ListView list = page.findViewById(R.id.list_single_list);
        waitUntil(() -> page.getLoadView().getStatus() == LoadView.Status.HAS_DATA);
        // Three dealers, nearest first; the first one is 1.4km away from the place set above.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("北京上汽大众4S店", text(list, 0, R.id.tv_nearby_dealer_item_name));
        assertEquals("北京奥迪4S店", text(list, 2, R.id.tv_nearby_dealer_item_name));
        assertEquals("1.4km", text(list, 0, R.id.tv_nearby_dealer_item_distance));
    }
}
