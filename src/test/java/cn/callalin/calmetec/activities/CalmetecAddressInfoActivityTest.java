/*
 * Opens CalmetecAddressInfoActivity with intents that mimic each entry point: from_activity 1 is
 * the user's own violation, 2 a nearby place, 3 a city rank, and 4 an unknown entry. Before
 * opening, the tests seed the plain stub server's "weizhang_records" and "community.placeComments"
 * lists and save a vehicle through VehicleStore. Page fields and views are then read, waitFor
 * giving the asynchronous rule and comment loads time to finish. The page closes itself when the
 * entry is unknown or when the violation's car was never saved.
 */
package cn.callalin.calmetec.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import cn.callalin.android.common.chexianjisuan.CheXianJiSuanStep1;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.WeiZhang;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.calmetec.R;
import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The violation place page: the user's own violation there, the place's rules and its hot comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CalmetecAddressInfoActivityTest {

    /**
     * A plain StubServerRule, unlike the car price tests. Only the lists that are seeded are
     * filled.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private void violation(String carno, String reason) {
        JSONObject o = new JSONObject();
        o.put("carno", carno);
        o.put("address", "长安街");
        o.put("reason", reason);
        // The current list size makes each token unique. The first record, 京A12345 with 闯红灯, gets
        // "place-京A12345闯红灯0".
        o.put("token", "place-" + carno + reason + server.server().list("weizhang_records").size());
        server.server().list("weizhang_records").add(o);
    }

    private void comment(int id, String content, boolean highlight) {
        JSONObject c = new JSONObject();
        c.put("commentId", id);
        c.put("placeToken", "YOUR_COMMENT_APP_KEY");
        // The topic is the token of the user's first violation, so both comments belong to the
        // page opened below.
        c.put("topic", "place-京A12345闯红灯0");
        c.put("content", content);
        c.put("nickName", "车友" + id);
        c.put("highlight", highlight);
        server.server().list("community.placeComments").add(c);
    }

    /**
     * Polls up to 200 times, 20 ms apart, so about four seconds. It never fails on timeout; the
     * assertions that follow do. The last idle runs any callbacks posted after the condition
     * became true.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent ownViolation(WeizhangRecordEntity record, VehicleCityEntity city) {
        Intent intent = new Intent();
        // Entry 1 also carries the VehicleCityEntity under "weizhang_data", which may be null (see
        // the insurance test).
        intent.putExtra("from_activity", 1);
        intent.putExtra("rank_data", record);
        intent.putExtra("weizhang_data", city);
        return intent;
    }

    @Test
    public void showsTheUsersViolationWithThePlacesRulesAndComments() throws Exception {
        VehicleEntity car = new VehicleEntity();
        car.setCarno("京A12345");
        car.setCarType("02");
        VehicleRecord kept = new VehicleRecord();
        kept.setVehicleEntity(car);
        // The page looks for the record's car among the kept vehicles. Without this step it closes
        // itself, as closesWithoutAKnownEntryOrAKeptCar shows.
        VehicleStore.saveVehicle(kept);
        violation("京A12345", "闯红灯");
        violation("京B99999", "闯红灯");
        violation("京B99999", "违停");
        violation("京C88888", "闯红灯");
        comment(1, "这个路口红灯很短", true);
        comment(2, "摄像头很隐蔽", false);

        WeizhangRecordEntity record = new WeizhangRecordEntity();
        // The token equals the first seeded violation's, which ties the page to its place and its
        // comments.
        record.setToken("place-京A12345闯红灯0");
        record.setCarno("京A12345");
        record.setCarType("02");
        record.setCityCode("110000");
        record.setAddress("长安街");
        record.setTime("2026-12-01 08:00:00");
        record.setReason("闯红灯");
        // A fine of -1 prints as 未知. The score of 6 prints as 6分.
        record.setFine(-1);
        record.setScore(6);
        VehicleCityEntity city = new VehicleCityEntity();
        city.setCarno("京A12345");
        city.setCarType("02");
        city.setCityCode("110000");

        final CalmetecAddressInfoActivity page = Robolectric
                .buildActivity(CalmetecAddressInfoActivity.class, ownViolation(record, city)).setup().get();
        // The car was saved and the entry is known, so the page stays open.
        assertFalse(page.isFinishing());
        assertEquals("未知", ((TextView) page.findViewById(R.id.tv_fine)).getText().toString());
        assertEquals("6分", ((TextView) page.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("填写车险", ((Button) page.findViewById(R.id.btn_calculate)).getText().toString());

        final Button allComments = (Button) page.findViewById(R.id.btn_comment_list);
        // The rules list and the comments button appear only after their loads, so both are waited
        // for.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.listView.getVisibility() == View.VISIBLE && allComments.getVisibility() == View.VISIBLE;
            }
        });
        // Three of the four violations there broke the red-light rule; one of them was this car's.
        ListView rules = page.listView;
        assertEquals(View.VISIBLE, rules.getVisibility());
        // The four violations at this place break two rules: 闯红灯 and 违停.
        assertEquals(2, page.ruleAdapter.getCount());
        assertEquals("闯红灯", page.ruleAdapter.getRule(0).getRule());
        assertEquals(3, page.ruleAdapter.getRule(0).getCount());
        View row = page.ruleAdapter.getView(0, null, rules);
        // The percentage is the rule's count over all violations at the place: 3 of 4 gives 75%.
        assertEquals("75%", ((TextView) row.findViewById(R.id.tv_wz_percent)).getText().toString());
        // Both seeded comments are counted, the highlighted one and the plain one.
        assertEquals("查看全部2条评论", allComments.getText().toString());
    }

    @Test
    public void theInsuranceButtonTakesTheRecordsCarWithoutTheVehicleCity() {
        VehicleEntity car = new VehicleEntity();
        car.setCarno("京A12345");
        car.setCarType("02");
        VehicleRecord kept = new VehicleRecord();
        kept.setVehicleEntity(car);
        VehicleStore.saveVehicle(kept);
        WeizhangRecordEntity record = new WeizhangRecordEntity();
        record.setToken("place-own");
        record.setCarno("京A12345");
        record.setCarType("02");

        // A null vehicle city shows that the insurance button needs only the record's car.
        CalmetecAddressInfoActivity page = Robolectric
                .buildActivity(CalmetecAddressInfoActivity.class, ownViolation(record, null)).setup().get();
        page.findViewById(R.id.btn_calculate).performClick();
        Intent calculator = shadowOf(page).getNextStartedActivity();
        // The calculator starts with the record's plate under "intent_real_carno" and its car type
        // under "car_type".
        assertEquals(CheXianJiSuanStep1.class.getName(), calculator.getComponent().getClassName());
        assertEquals("京A12345", calculator.getStringExtra("intent_real_carno"));
        assertEquals("02", calculator.getStringExtra("car_type"));
    }

    @Test
    public void closesWithoutAKnownEntryOrAKeptCar() {
        Intent unknown = new Intent();
        unknown.putExtra("from_activity", 4);
        unknown.putExtra("rank_data", new CityRankEntity());
        // from_activity 4 is no known entry, so the page finishes during setup.
        assertTrue(Robolectric.buildActivity(CalmetecAddressInfoActivity.class, unknown).setup().get().isFinishing());

        WeizhangRecordEntity record = new WeizhangRecordEntity();
        record.setToken("place-x");
        record.setCarno("京Z00000");
        record.setCarType("02");
        // 京Z00000 was never saved, so the page has no kept car and closes.
        assertTrue(Robolectric.buildActivity(CalmetecAddressInfoActivity.class, ownViolation(record, null))
                .setup().get().isFinishing());
    }

    /** Nearby places rank only when ranked and tag their frequency; city ranks print as given. */
    @Test
    public void statisticsFollowTheEntryPoint() {
        WeiZhang nearby = new WeiZhang();
        nearby.setToken("near");
        nearby.setAddress("二环路");
        nearby.setDistance(350);
        nearby.setFrequency("Extreme");
        nearby.setVehicleCount(12);
        nearby.setFine(450000);
        nearby.setScore(30);
        Intent intent = new Intent();
        intent.putExtra("from_activity", 2);
        // The cast makes the intent use the Serializable overload of putExtra, which is how the
        // page reads rank_data.
        intent.putExtra("rank_data", (java.io.Serializable) nearby);
        CalmetecAddressInfoActivity page = Robolectric.buildActivity(CalmetecAddressInfoActivity.class, intent).setup().get();
        // No rank was set on the nearby place, so it prints as not ranked.
        assertEquals("未进入排名", text(page, R.id.tv_wz_count_rank));
        assertEquals("距我350米", text(page, R.id.tv_distance));
        // The red rank tag is hidden for a nearby place, and the user's bills do not show either.
        assertEquals(View.GONE, page.findViewById(R.id.tv_red_text).getVisibility());
        assertEquals("≈1.5辆甲壳虫", text(page, R.id.tv_wz_fine_equate));
        assertEquals("≈2.5本驾照", text(page, R.id.tv_wz_score_equate));
        assertEquals(View.GONE, page.findViewById(R.id.layout_my_bills).getVisibility());

        CityRankEntity inCity = new CityRankEntity();
        inCity.setToken("city");
        inCity.setRank(7);
        intent = new Intent();
        intent.putExtra("from_activity", 3);
        intent.putExtra("rank_data", inCity);
        page = Robolectric.buildActivity(CalmetecAddressInfoActivity.class, intent).setup().get();
        // The city rank prints as given: 7 appears both in the rank line and in the red tag. The
        // distance, which only nearby places have, is hidden.
        assertEquals("全城排名第7", text(page, R.id.tv_wz_count_rank));
        assertEquals("第7名", text(page, R.id.tv_red_text));
        assertEquals(View.GONE, page.findViewById(R.id.tv_distance).getVisibility());
    }

    /**
     * Reads a TextView's text as a plain String so it can be compared with assertEquals.
     */
    private static String text(CalmetecAddressInfoActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
