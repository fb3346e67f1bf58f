/*
 * Drives the violation app's screens under Robolectric against a StubServerRule whose named lists
 * ("hero_ranks", "place_ranks", "restrictions") each test fills before it builds the screen. Cars
 * are first put in VehicleStore by saveCar, because the board, restriction and insurance screens
 * look the user's cars up there. The board tests poll with waitUntil, since their adapters are
 * only checked once filled after setup() returns. The restriction and insurance tests read the
 * views straight after setup(), newIntent or a click. WzConfig.cityCode is a static that the board
 * tests set to pick the city whose lists are read.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import cn.callalin.android.weizhanglib.data.RestrictionInfo;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.config.WzConfig;
import cn.callalin.xiaomi.android.wz.util.RestrictionUtils;
import stubserver.StubServerRule;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boards, the spot board, the restriction screen and the insurance form. */
@RunWith(RobolectricTestRunner.class)
public class ViolationScreensTest {

    /**
     * JUnit builds the test class anew for each test method, so every test gets its own rule
     * instance and server lists.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Stores one car of type "02" registered for a single city with an empty inputs map. The
     * insurance tests find it again by plate and that same type through VehicleStore.findVehicle.
     */
    private static void saveCar(String carno, String city) {
        VehicleEntity vehicle = new VehicleEntity();
        vehicle.setCarno(carno);
        vehicle.setCarType("02");
        VehicleRecord record = new VehicleRecord();
        record.setVehicleEntity(vehicle);
        // The city list is copied into an ArrayList, so it is a growable list and not the
        // fixed-size one Arrays.asList returns.
        record.setCityCodes(new ArrayList<String>(Arrays.asList(city)));
        record.setInputs(new LinkedHashMap<String, String>());
        VehicleStore.saveVehicle(record);
    }

    /**
     * Builds a fastjson object from alternating key and value arguments; for example, json("rank",
     * 1, "days", 300) gives {rank:1, days:300}. An odd argument count throws
     * ArrayIndexOutOfBoundsException at the last key, and a key that is not a String throws
     * ClassCastException.
     */
    private static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /** As the violation screen opens it: the user's cars' places on the city's boards. */
    @Test
    public void boardsShowTheUsersPlaces() throws Exception {
        WzConfig.cityCode = "110000";
        saveCar("京A12345", "110000");
        // Another car holds first place, so the user's own car, added next, is at best second.
        server.server().list("hero_ranks").add(json("cityCode", "110000", "carno", "京C88888", "rank", 1, "days", 300));
        server.server().list("hero_ranks").add(json("cityCode", "110000", "carno", "京A12345", "rank", 2, "days", 200));
        Bundle bundle = new Bundle();
        // The screen reads its options from a Bundle nested under the "bundle" extra, not from
        // top-level extras.
        bundle.putInt("rank_type", 0);
        final RankActivity activity = Robolectric.buildActivity(RankActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();

        // The adapter and rank list are filled after setup() returns, so the test polls until both
        // exist before counting.
        waitUntil(() -> activity.heroAdapter != null && !activity.heroRanks.isEmpty());
        assertEquals(2, activity.heroAdapter.getCount());
        // The text reports the user's car's rank, 2, not the board's top rank 1.
        assertEquals("我的最好排名：第2名", activity.heroRankText);
    }

    /** As the boards open it: the city's violation spots, listed and on the map. */
    @Test
    public void spotBoardListsTheSpots() throws Exception {
        WzConfig.cityCode = "110000";
        // The spots are added out of order, rank 2 first, so the check on entities.get(0) shows
        // the screen orders them by rank.
        server.server().list("place_ranks").add(json("cityCode", "110000", "rank", 2, "address", "西单", "token", "p2",
                "latitude", 39.91, "longitude", 116.37, "weizhangCount", 50));
        server.server().list("place_ranks").add(json("cityCode", "110000", "rank", 1, "address", "国贸", "token", "p1",
                "latitude", 39.90, "longitude", 116.46, "weizhangCount", 80));
        final RankCityActivity activity = Robolectric.buildActivity(RankCityActivity.class).setup().get();

        waitUntil(() -> activity.adapter != null);
        ListView list = (ListView) activity.findViewById(R.id.rank_city_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1, activity.entities.get(0).getRank());
        // The click on the first row needs no row view; Robolectric records the activity it starts
        // instead of opening it, and that must be AddressInfoActivity.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressInfoActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** As the home screen opens it: whether the user's car may drive today. */
    @Test
    public void restrictionScreenSaysWhetherTheCarMayDriveToday() {
        saveCar("京A12346", "110000");
        // Today's date comes from RestrictionUtils' own format, so the screen can match this
        // record to the current day.
        String today = RestrictionUtils.getTodayDate();
        RestrictionInfo day = new RestrictionInfo();
        day.setCityCode("110000");
        day.setCityName("北京");
        day.setType(1);
        day.setDate(today);
        day.setTailNumbers("16");
        // The plate 京A12346 ends in 6, one of today's limited numbers 1 and 6, so its card must
        // say it is restricted today.
        day.setLimitNumbers("1,6");
        day.setNumberText("1和6");
        RestrictionInfo tomorrow = new RestrictionInfo();
        tomorrow.setCityCode("110000");
        tomorrow.setCityName("北京");
        tomorrow.setType(1);
        // A far-off date gives a second record that can never be today's.
        tomorrow.setDate("2999-01-01");
        tomorrow.setTailNumbers("27");
        tomorrow.setLimitNumbers("2,7");
        tomorrow.setNumberText("2和7");
        server.server().list("restrictions").add(day);
        server.server().list("restrictions").add(tomorrow);

        RestrictionRemindActivity activity = Robolectric.buildActivity(RestrictionRemindActivity.class,
                new Intent().putExtra("cityCode", "110000").putExtra("carno", "京A12346")).setup().get();

        assertEquals("北京 尾号限行", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        android.widget.LinearLayout card = (android.widget.LinearLayout) activity.cardViews.get(0);
        // The third child of the first card holds the status; the expected text keeps its trailing
        // space.
        assertEquals("今日限行 ", ((TextView) card.getChildAt(2)).getText().toString());
    }

    /** Opened again for another city and car: the screen shows that city and that car's card. */
    @Test
    public void restrictionScreenOpenedAgainShowsTheNewCityAndCar() {
        saveCar("京A12346", "110000");
        saveCar("京B20007", "110000");
        // Each of the two cities gets one record dated today and one dated far ahead, all with
        // tail numbers 1 and 6.
        for (String[] city : new String[][]{{"110000", "北京"}, {"120000", "天津"}}) {
            for (String date : new String[]{RestrictionUtils.getTodayDate(), "2999-01-01"}) {
                server.server().list("restrictions").add(json("cityCode", city[0], "cityName", city[1], "type", 1,
                        "date", date, "tailNumbers", "16", "limitNumbers", "1,6", "numberText", "1和6"));
            }
        }
        org.robolectric.android.controller.ActivityController<RestrictionRemindActivity> controller = Robolectric.buildActivity(
                RestrictionRemindActivity.class, new Intent().putExtra("cityCode", "110000").putExtra("carno", "京B20007")).setup();

        // newIntent hands a second intent to the screen that is already open, as when it is opened
        // again. The screen must then switch to 120000 and car 京A12346.
        controller.newIntent(new Intent().putExtra("cityCode", "120000").putExtra("carno", "京A12346"));

        assertEquals("天津 尾号限行", ((TextView) controller.get().findViewById(R.id.tv_city)).getText().toString());
        // The card pager must be back on page 0 after the new intent.
        assertEquals(0, ((android.support.v4.view.ViewPager) controller.get().findViewById(R.id.vp_view)).getCurrentItem());
    }

    /** A city without tail-number rules: the restriction screen hands on to the no-restriction page. */
    @Test
    public void aCityWithoutRulesOpensTheNoRestrictionPage() {
        saveCar("沪A10001", "310000");
        saveCar("沪B20002", "310000");
        RestrictionInfo none = new RestrictionInfo();
        none.setCityCode("310000");
        none.setCityName("上海");
        // Type 2 with only a rule text and no tail numbers marks the city as one without
        // tail-number rules.
        none.setType(2);
        none.setDate(RestrictionUtils.getTodayDate());
        none.setRule("外地车高架限行");
        server.server().list("restrictions").add(none);

        RestrictionRemindActivity remind = Robolectric.buildActivity(RestrictionRemindActivity.class,
                new Intent().putExtra("cityCode", "310000")).setup().get();
        Intent opened = shadowOf(remind).getNextStartedActivity();
        assertEquals(RestrictionNoActivity.class.getName(), opened.getComponent().getClassName());
        // The restriction screen finishes itself once it has started the no-restriction page.
        assertTrue(remind.isFinishing());

        // The page is built from the exact intent the restriction screen started, so it sees only
        // the extras that screen passed on.
        RestrictionNoActivity page = Robolectric.buildActivity(RestrictionNoActivity.class, opened).setup().get();
        // The page holds one view per saved car of city 310000, two here.
        assertEquals(2, page.vehicleViews.size());
        android.widget.LinearLayout first = (android.widget.LinearLayout) page.vehicleViews.get(0);
        assertEquals("上海 · 非尾号限行城市", ((TextView) first.getChildAt(2)).getText().toString());
        assertEquals("310000", page.city.getCityCode());
    }

    /**
     * A month of 13 is out of range, while the date and price are valid. Saving must therefore
     * show the month toast and leave the form open.
     */
    @Test
    public void insuranceFormRefusesAMonthThatIsNone() {
        saveCar("京A12345", "110000");
        AddCarInsuranceActivity activity = Robolectric.buildActivity(AddCarInsuranceActivity.class,
                new Intent().putExtra("type", "save").putExtra("carno", "京A12345").putExtra("carType", "02")).setup().get();
        ((TextView) activity.findViewById(R.id.et_datetime)).setText("2020-05-01");
        ((EditText) activity.findViewById(R.id.et_price)).setText("12.5");
        ((EditText) activity.findViewById(R.id.et_insurance_month)).setText("13");

        activity.findViewById(R.id.btn_save).performClick();

        assertEquals("请填写正确的月份", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void insuranceFormSavesAndOpensTheViolations() {
        saveCar("京A12345", "110000");
        AddCarInsuranceActivity activity = Robolectric.buildActivity(AddCarInsuranceActivity.class,
                new Intent().putExtra("type", "save").putExtra("carno", "京A12345").putExtra("carType", "02")).setup().get();
        ((TextView) activity.findViewById(R.id.et_datetime)).setText("2020-05-01");
        ((EditText) activity.findViewById(R.id.et_price)).setText("12.5");
        ((EditText) activity.findViewById(R.id.et_insurance_month)).setText("6");

        activity.findViewById(R.id.btn_save).performClick();

        // The saved purchase date and month are stored on the car, found again by plate and type
        // "02".
        VehicleEntity saved = VehicleStore.findVehicle("京A12345", "02");
        assertEquals("2020-05-01", saved.getBuyYear());
        assertEquals(6, saved.getExpiredMonth());
        assertEquals(ViolationQueryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After a good save the form starts the violation query screen and finishes itself.
        assertTrue(activity.isFinishing());
    }
}
