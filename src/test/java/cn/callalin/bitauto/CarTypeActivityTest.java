/*
 * Robolectric tests drive CarTypeActivity against the stub server rule. Each test builds the page
 * from an Intent holding a car id, waits with waitUntil until the dealer list has an adapter, and
 * then checks the rows and the Intents that the shadow activity records. The car id is first read
 * through the grouped car-type API for serial 21, so the page always opens a car the stub server
 * knows. Every test stores its controller in the shared field for close() to tear down. Tests that
 * switch the current city put it back in a finally block, because BitAutoAreaManager is a
 * singleton that outlives each test.
 */
package cn.callalin.bitauto;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetGroupedCartypeListApi;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.clue.InquirySingleDealerActivity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServerRule;

/**
 * The old model page, opened by a car's id as its callers open it: the car with its serial, the
 * city's dealers with their prices; a dealer opens its one-dealer inquiry, 询底价 in a group-buy
 * city the group-buy order; a car the server does not know shows the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class CarTypeActivityTest {

    /**
     * Serves both the grouped car-type request and the page's own requests; one test adds dealer
     * records to its "carprice.dealers" list before the page opens.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /**
     * close() dereferences this after every test, so each test must build its page through this
     * field.
     */
    private ActivityController<CarTypeActivity> controller;

    /** Its price button's shaking timer and phone receiver stop with the page. */
    @After
    public void close() {
        // Walks the rest of the lifecycle in order after setup() left the activity resumed, so the
        // page's timer and receiver are released.
        controller.pause().stop().destroy();
    }

    /** Opens the page of serial 21's first car, as the serial page opens it. */
    private CarTypeActivity openSerial21sFirstCar() throws Exception {
        // Takes the first car of the first group of serial 21's grouped list, so the id follows
        // the stub data instead of being fixed.
        int carId = new BitautoSafeCarTypeBasicGetGroupedCartypeListApi(21).request().getList().get(0).getList().get(0).getCarID();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarTypeActivity.class);
        intent.putExtra("serialId", 21);
        intent.putExtra("carId", carId);
        intent.putExtra("title", "2019款");
        // setup() runs create, start and resume; the dealers still arrive later, which is why
        // callers poll.
        controller = Robolectric.buildActivity(CarTypeActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void showsTheCitysDealersOfTheCar() throws Exception {
        CarTypeActivity activity = openSerial21sFirstCar();
        ListView dealers = activity.findViewById(R.id.dealersList);
        // The adapter stays null until the dealer request answers, so the assertions wait for it.
        waitUntil(() -> dealers.getAdapter() != null);
        // the header, the city's two dealers, the footer
        assertTrue(dealers.getAdapter().getCount() >= 4);
        // 北京华港 at the guide price; 北京东方 at its own price, under the guide price
        assertEquals("34.99", ((TextView) dealers.getAdapter().getView(1, null, dealers).findViewById(R.id.newCarPriceTv)).getText().toString());
        // Row 2 is the second dealer, whose own price is below the guide price, so the guide price
        // is shown beside it with the unit.
        View offer = dealers.getAdapter().getView(2, null, dealers);
        assertEquals("北京东方汽车", ((TextView) offer.findViewById(R.id.dealerNameTv)).getText().toString());
        assertEquals("33.69", ((TextView) offer.findViewById(R.id.newCarPriceTv)).getText().toString());
        assertEquals("34.99万", ((TextView) offer.findViewById(R.id.tvGuidePrice)).getText().toString());

        // Position 1 is the first dealer after the header; clicking it must start the one-dealer
        // inquiry and pass on serial 21 from the launch Intent.
        dealers.performItemClick(dealers.getAdapter().getView(1, null, dealers), 1, 0);
        Intent single = shadowOf(activity).getNextStartedActivity();
        assertEquals(InquirySingleDealerActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(21, single.getIntExtra(InquirySingleDealerActivity.EXTRA_SERIAL_ID, 0));

        // The page-level 询底价 button starts the general inquiry, not the one-dealer one.
        activity.findViewById(R.id.btnXunDiJia).performClick();
        Intent inquiry = shadowOf(activity).getNextStartedActivity();
        assertEquals(InquiryActivity.class.getName(), inquiry.getComponent().getClassName());
    }

    @Test
    public void inACityWithoutDealersATapBelowTheEmptyListOpensNothing() throws Exception {
        BitAutoAreaManager areas = BitAutoAreaManager.getInstance();
        CityEntity before = areas.getCurrentCity();
        // City 2001 has no dealers in the stub data.
        areas.setCurrentCity(areas.getCityEntity("2001"));
        try {
            CarTypeActivity activity = openSerial21sFirstCar();
            ListView dealers = activity.findViewById(R.id.dealersList);
            waitUntil(() -> dealers.getAdapter() != null);
            // only the header and the footer
            assertEquals(2, dealers.getAdapter().getCount());
            // With no dealers, position 1 is the footer, so the click must start nothing.
            dealers.performItemClick(dealers.getAdapter().getView(1, null, dealers), 1, 0);
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Restores the singleton's city so that later tests see the default one.
            areas.setCurrentCity(before);
        }
    }

    /** A city of 3 dealers, then one of 4: all 4 are listed. */
    @Test
    public void aCityOfFourDealersAfterOneOfThreeListsAllFour() throws Exception {
        // The list is live, so additions change what the server answers; they must be made before
        // the page opens.
        List<Object> stored = server.server().list("carprice.dealers");
        // Each entry is "cityId:dealerId": one more dealer for city 201 and three for city 2401,
        // which together with the stub's own dealers give the counts waited for below.
        for (String dealer : new String[]{"201:2013", "2401:24012", "2401:24013", "2401:24014"}) {
            // ids[0] is the city id and ids[1] the dealer id.
            String[] ids = dealer.split(":");
            stored.add(JSONObject.parseObject("{cityId:'" + ids[0] + "',dealerId:'" + ids[1] + "',dealerShortName:'经销商" + ids[1]
                    + "',shopName:'经销商" + ids[1] + "',address:'地址" + ids[1] + "',bizMode:'4S店',tel400:'400" + ids[1] + "'}"));
        }
        CarTypeActivity activity = openSerial21sFirstCar();
        ListView dealers = activity.findViewById(R.id.dealersList);
        // the header, 北京's 3, the nearby marker, 天津's 4, the footer
        waitUntil(() -> dealers.getAdapter() != null && dealers.getAdapter().getCount() == 10);

        // Tapping the location starts the city picker, whose reply is delivered by hand on the
        // next lines.
        activity.findViewById(R.id.tvLocation).performClick();
        Intent tianjin = new Intent().putExtra("cityEntity", BitAutoAreaManager.getInstance().getCityEntity("2401"));
        // Answers the picker's recorded Intent with RESULT_OK and city 2401 under the "cityEntity"
        // extra.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, tianjin);
        // the header, 天津's 4, the footer
        waitUntil(() -> dealers.getAdapter().getCount() == 6);
    }

    @Test
    public void aCarTheServerDoesNotKnowShowsTheError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarTypeActivity.class);
        // No serialId or title extra is given, and the stub serves no car 9999.
        intent.putExtra("carId", 9999);
        controller = Robolectric.buildActivity(CarTypeActivity.class, intent).setup();
        CarTypeActivity activity = controller.get();
        waitUntil(() -> activity.findViewById(R.id.llMsgNetError).getVisibility() == View.VISIBLE);
        // The error view shows and the dealer list never gets an adapter.
        assertNull(((ListView) activity.findViewById(R.id.dealersList)).getAdapter());
    }
}
