/*
 * Checks the home screen's car cards against cars saved through VehicleStore and violation records
 * saved through WeizhangDataManager. Each saved car gets a page in the card's ViewPager, which
 * shows its plate and its unsettled violations, and a tap on the page opens ViolationQueryActivity
 * for that plate. The second test binds a picked car model through CarCardPresenter and checks
 * that the saved vehicle takes the model's brand, serial and name and that one update broadcast
 * goes out. It then checks that the club entry opens ChannelDetailActivity once the car circle
 * answered by the server is known. Each test saves its cars before inflating the card, and idles
 * the main looper so posted work has run before it asserts.
 */
package cn.callalin.xiaomi.android.wz.home;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.calmetec.manager.VehicleDataManager;
import cn.callalin.calmetec.weizhang.data.WeizhangDataManager;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.ViolationQueryActivity;
import cn.callalin.xiaomi.android.wz.home.mvp.model.CarCardModel;
import cn.callalin.xiaomi.android.wz.home.mvp.presenter.CarCardPresenter;
import cn.callalin.xiaomi.android.wz.home.mvp.view.impl.HomeCarCardView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/** The home's car cards: a card a saved car, its violations a tap away, the car's model kept. */
@RunWith(RobolectricTestRunner.class)
public class HomeCarCardTest {

    /**
     * Gives each test a server; entries added to its named lists, such as "carCircles" below, are
     * what it answers with.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Saves a car with the given plate, car type "02", one city code and no extra inputs; the
     * later findVehicle(carno, "02") lookup only finds it because the type matches.
     */
    private static void saveCar(String carno) {
        VehicleEntity vehicle = new VehicleEntity();
        vehicle.setCarno(carno);
        vehicle.setCarType("02");
        VehicleRecord record = new VehicleRecord();
        record.setVehicleEntity(vehicle);
        record.setCityCodes(new ArrayList<String>(Arrays.asList("110000")));
        record.setInputs(new LinkedHashMap<String, String>());
        VehicleStore.saveVehicle(record);
    }

    /**
     * Builds a picked model by writing its fields into a Parcel in the order
     * ApReturnedResultItem's CREATOR reads them: brand id, brand, serial id, serial, an image
     * address made from the serial id, then model. Writing them in another order would hand values
     * to the wrong fields.
     */
    private static ApReturnedResultItem picked(int brandId, String brand, int serialId, String serial, String model) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(brandId);
        parcel.writeString(brand);
        parcel.writeInt(serialId);
        parcel.writeString(serial);
        parcel.writeString("http://img.example/" + serialId + ".png");
        parcel.writeString(model);
        // Rewinds to the start; without this the CREATOR would read from past the written data.
        parcel.setDataPosition(0);
        ApReturnedResultItem item = ApReturnedResultItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return item;
    }

    /**
     * Inflates the card with no parent and then makes it the activity's content so it is attached;
     * idling the main looper lets posted work such as the pager's pages run before the caller
     * looks for children.
     */
    private static HomeCarCardView cards(Activity activity) {
        HomeCarCardView view = (HomeCarCardView) View.inflate(activity, R.layout.view_home_car_card, null);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Status 0 is a violation not dealt with and 1 one dealt with, as the first test's records use
     * them.
     */
    private static WeizhangRecordEntity violation(int status, int fine, int score) {
        WeizhangRecordEntity record = new WeizhangRecordEntity();
        record.setStatus(status);
        record.setFine(fine);
        record.setScore(score);
        return record;
    }

    @Test
    public void aCardACarThatOpensItsViolations() throws Exception {
        saveCar("京A12345");
        saveCar("京B54321");
        // as its last violation query kept them: two not dealt with, one dealt with
        WeizhangDataManager.getInstance().saveRecords("京A12345", "02",
                Arrays.asList(violation(0, 200, 6), violation(0, 100, 3), violation(1, 50, 0)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeCarCardView view = cards(activity);

        ViewPager pager = (ViewPager) view.findViewById(R.id.view_pager_car);
        // Two saved cars give two pages, and with more than one page the right-hand swipe hint is
        // visible.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.view_car_right).getVisibility());
        View first = pager.getChildAt(0);
        assertEquals("京A12345", ((TextView) first.findViewById(R.id.tv_car_no)).getText().toString());
        assertEquals("寻找车友", ((TextView) first.findViewById(R.id.tv_car_club)).getText().toString());
        final TextView count = (TextView) first.findViewById(R.id.tv_status);
        // The counts appear only after the card has read the saved records, so poll until
        // tv_status reads "2", the two status-0 records out of three.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(count.getText().toString());
            }
        });
        // Only status-0 records are summed: fine 200 + 100 = 300 and score 6 + 3 = 9, while the
        // dealt-with record's 50 is left out.
        assertEquals("300", ((TextView) first.findViewById(R.id.tv_fine)).getText().toString());
        assertEquals("9", ((TextView) first.findViewById(R.id.tv_score)).getText().toString());
        // the other car was never queried
        assertEquals("0", ((TextView) pager.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());

        // The start is recorded on the application, so it is read there rather than from the
        // activity; the plate travels under the "carno" extra.
        first.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViolationQueryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("京A12345", opened.getStringExtra("carno"));
    }

    @Test
    public void theShowingCarTakesThePickedModel() throws Exception {
        saveCar("京A12345");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeCarCardView view = cards(activity);
        // One car: nothing to swipe to.
        assertEquals(View.GONE, view.findViewById(R.id.view_car_right).getVisibility());
        // A one-element array lets the anonymous receiver count the ACTION_UPDATE_CAR broadcasts.
        final int[] updates = new int[1];
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates[0]++;
            }
        }, new IntentFilter("cn.callalin.calmetec.ACTION_UPDATE_CAR"));

        // The circle for serial 77 goes on the server before binding, so a club can later be found
        // for the plate.
        JSONObject circle = new JSONObject();
        circle.put("serialId", "77");
        circle.put("clubId", 364);
        server.server().list("carCircles").add(circle);
        // The serial name is null here; the saved name below is brand and model joined with
        // nothing between, "大众" + "1.4T 豪华版".
        new CarCardPresenter(view).bind(new CarCardModel(picked(3, "大众", 77, null, "1.4T 豪华版")));
        shadowOf(Looper.getMainLooper()).idle();

        // Ids are kept as strings, serial 77 as "77" and brand 3 as "3", and exactly one update
        // broadcast follows the bind.
        VehicleEntity saved = VehicleStore.findVehicle("京A12345", "02");
        assertEquals("大众1.4T 豪华版", saved.getCarName());
        assertEquals("77", saved.getSerialId());
        assertEquals("3", saved.getBrandId());
        assertEquals(1, updates[0]);
        // The card shows the named car's club entry after a reload.
        new CarCardPresenter(view).bind(new CarCardModel(true));
        // Idling lets the reload redraw the page before its club text is read.
        shadowOf(Looper.getMainLooper()).idle();
        View card = ((ViewPager) view.findViewById(R.id.view_pager_car)).getChildAt(0);
        final TextView club = (TextView) card.findViewById(R.id.tv_car_club);
        assertEquals("车友社区", club.getText().toString());

        // the named car's owners' club opens once it is known
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VehicleDataManager.getInstance().getCarCircle("京A12345") != null;
            }
        });
        // The club is clicked only after getCarCircle returns a circle, since that is what the
        // click opens.
        club.performClick();
        Intent channel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), channel.getComponent().getClassName());
    }
}
