/*
 * Tests EditCarsActivity's add, edit and validation rules through VehicleStore, and
 * ViolationQueryActivity's totals. Cars are opened with openNewCar and given values with
 * fillField, then saved with btn_right. The checks look at the stored record, at the toasts and at
 * whether the editor finishes. The car picker is driven as two chained SelectCar activities, and
 * their results are handed back by hand. Violation records go into the stub server's
 * weizhang_records list through record, and the sums are checked both on screen and through
 * WeizhangDataManager.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import cn.callalin.android.select.car.activity.SelectCar;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.xiaomi.android.wz.R;
import stubserver.StubServer;
import stubserver.StubServerRule;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a car in the car editor, and its violations. */
@RunWith(RobolectricTestRunner.class)
public class CarAndViolationTest {

    /**
     * Each test gets the stub server that serves the car logo, the pickers' data and the violation
     * records.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * An empty intent means a new car. Idling the main looper runs work posted during setup, so
     * the field rows exist before tests fill them.
     */
    private static EditCarsActivity openNewCar() {
        EditCarsActivity activity = Robolectric.buildActivity(EditCarsActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * index is a child position in ll_car_fields, and each row must contain an et_field_value
     * EditText.
     */
    private static void fillField(EditCarsActivity activity, int index, String value) {
        LinearLayout fields = (LinearLayout) activity.findViewById(R.id.ll_car_fields);
        ((EditText) fields.getChildAt(index).findViewById(R.id.et_field_value)).setText(value);
    }

    /** As the home screen opens it: a new Beijing car needs its whole engine number, then is saved. */
    @Test
    public void addsACar() throws Exception {
        EditCarsActivity activity = openNewCar();
        // A new car starts with the 京 prefix, so its plate is stored with that prefix and the city
        // code 110000.
        assertEquals("京", ((TextView) activity.findViewById(R.id.tv_car_number_city)).getText().toString());
        // its model from the car picker, brand then car, with the model's logo from the server
        server.server().image("/logo/202.png", StubServer.png(30, 20));
        // The logo image is registered before the pick so that the editor's asynchronous logo load
        // finds it.
        activity.findViewById(R.id.select_car_type).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        SelectCar brands = Robolectric.buildActivity(SelectCar.class, pick.intent).setup().get();
        // The second row of the brand list is tapped; the resulting pick starts another SelectCar
        // for a result.
        shadowOf((ListView) brands.findViewById(cn.callalin.android.select.car.R.id.list_view)).performItemClick(1);
        Intent brand = shadowOf(brands).getNextStartedActivityForResult().intent;
        SelectCar cars = Robolectric.buildActivity(SelectCar.class, brand).setup().get();
        shadowOf((ListView) cars.findViewById(cn.callalin.android.select.car.R.id.list_view)).performItemClick(1);
        // The cars picker's result is fed back to the brands picker, which then sets its own
        // result for the editor.
        shadowOf(brands).receiveResult(brand, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        // (both pickers' intents look alike to receiveResult, so the result goes in by its code)
        activity.onActivityResult(pick.requestCode, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        final ImageView logo = (ImageView) activity.findViewById(R.id.iv_car_icon);
        // The logo loads asynchronously; a width of 30 and a height of 20 identify the 30 by 20
        // PNG registered above.
        waitUntil(() -> ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 30);
        assertEquals(20, ((BitmapDrawable) logo.getDrawable()).getBitmap().getHeight());
        ((EditText) activity.findViewById(R.id.et_car_number)).setText("A12345");
        // Row 0 is the engine number, which is stored under the "ein" input key.
        fillField(activity, 0, "ENG123456");

        activity.findViewById(R.id.btn_right).performClick();

        // Vehicles are keyed by the full plate, prefix included, together with the type "02" that
        // the chosen model gave.
        VehicleRecord record = VehicleStore.getVehicle("京A12345", "02");
        assertNotNull(record);
        assertEquals(Arrays.asList("110000"), record.getCityCodes());
        assertEquals("ENG123456", record.getInputs().get("ein"));
        // The stored logo is the server host joined with the registered image path.
        assertEquals("http://api.example/logo/202.png", record.getVehicleEntity().getCarLogo());
        // A successful save starts AddCarInsuranceActivity and finishes the editor.
        assertEquals(AddCarInsuranceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCarWithoutTheNumbersItsCityAsksForIsNotSaved() {
        EditCarsActivity activity = openNewCar();
        ((EditText) activity.findViewById(R.id.et_car_number)).setText("A12345");

        activity.findViewById(R.id.btn_right).performClick();

        // With the engine number row left empty, saving is refused with a toast and nothing is
        // stored.
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        // findVehicle is used here so that the absent record yields null instead of failing the
        // lookup.
        assertNull(VehicleStore.findVehicle("京A12345", "02"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSamePlateTwiceIsRefused() {
        // The first car is saved with engine number ENG123456; the second, with the same plate and
        // type, must be refused.
        EditCarsActivity first = openNewCar();
        ((EditText) first.findViewById(R.id.et_car_number)).setText("A12345");
        fillField(first, 0, "ENG123456");
        first.findViewById(R.id.btn_right).performClick();

        EditCarsActivity second = openNewCar();
        ((EditText) second.findViewById(R.id.et_car_number)).setText("A12345");
        fillField(second, 0, "ENG999999");
        second.findViewById(R.id.btn_right).performClick();

        assertEquals("车牌号和以前添加的车辆重复", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the first record's engine number unchanged.
        assertEquals("ENG123456", VehicleStore.getVehicle("京A12345", "02").getInputs().get("ein"));
    }

    /** An edited car given another saved car's plate is refused, so neither car is lost. */
    @Test
    public void anEditedCarCannotTakeAnotherCarsPlate() {
        // Saves 京A12345 and 京B67890 with engine numbers ENGA12345 and ENGB67890.
        for (String plate : new String[]{"A12345", "B67890"}) {
            EditCarsActivity add = openNewCar();
            ((EditText) add.findViewById(R.id.et_car_number)).setText(plate);
            fillField(add, 0, "ENG" + plate);
            add.findViewById(R.id.btn_right).performClick();
        }
        // The edit intent names an existing car by "carno" and "carType"; the editor then loads
        // that record.
        Intent edit = new Intent().putExtra("carno", "京B67890").putExtra("carType", "02");
        EditCarsActivity editor = Robolectric.buildActivity(EditCarsActivity.class, edit).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) editor.findViewById(R.id.et_car_number)).setText("A12345");
        // Renaming 京B67890 to 京A12345 would collide with the other car, so the save must be
        // refused.
        editor.findViewById(R.id.btn_right).performClick();

        assertEquals("车牌号和以前添加的车辆重复", ShadowToast.getTextOfLatestToast());
        // Both records survive: the other car's engine number is untouched and the edited car
        // still exists under its old plate.
        assertEquals("ENGA12345", VehicleStore.getVehicle("京A12345", "02").getInputs().get("ein"));
        assertNotNull(VehicleStore.getVehicle("京B67890", "02"));
    }

    @Test
    public void aCityAddedByTheCityListAsksForItsNumbersToo() {
        EditCarsActivity activity = openNewCar();

        // Adding 440100 beside 110000 rebuilds the field rows, so the count grows to two.
        activity.saveCityList(new ArrayList<String>(Arrays.asList("110000", "440100")));

        LinearLayout fields = (LinearLayout) activity.findViewById(R.id.ll_car_fields);
        assertEquals(2, fields.getChildCount());
    }

    /**
     * Builds one violation record; cityCode, address and reason are fixed, and token is carno plus
     * time, so each record differs.
     */
    private JSONObject record(String carno, int status, String time, int fine, int score) {
        JSONObject o = new JSONObject();
        o.put("carno", carno);
        o.put("cityCode", "110000");
        o.put("status", status);
        o.put("time", time);
        o.put("address", "长安街");
        o.put("reason", "闯红灯");
        o.put("fine", fine);
        o.put("score", score);
        o.put("token", carno + time);
        return o;
    }

    /** As the home screen's car list opens it: the car's violations, summed up. */
    @Test
    public void showsACarsViolations() throws Exception {
        // The car must be saved first, since the query and the stats are looked up by plate and
        // type.
        EditCarsActivity editor = openNewCar();
        ((EditText) editor.findViewById(R.id.et_car_number)).setText("A12345");
        fillField(editor, 0, "ENG123456");
        editor.findViewById(R.id.btn_right).performClick();
        // Status 0 records are unhandled and status 1 records are history; the last record belongs
        // to another plate and must be ignored.
        server.server().list("weizhang_records").add(record("京A12345", 0, "2026-12-01 08:00:00", 200, 6));
        server.server().list("weizhang_records").add(record("京A12345", 0, "2026-12-05 09:00:00", 100, 3));
        server.server().list("weizhang_records").add(record("京A12345", 1, "2026-10-01 10:00:00", 50, 0));
        server.server().list("weizhang_records").add(record("京B00000", 0, "2026-12-02 10:00:00", 50, 0));

        Intent intent = new Intent().putExtra("carno", "京A12345").putExtra("car_type", "02");
        final ViolationQueryActivity activity = Robolectric.buildActivity(ViolationQueryActivity.class, intent).setup().get();
        final TextView total = (TextView) activity.findViewById(R.id.violation_query_tv_total);
        // Only the two status 0 records of 京A12345 count, so the total is 2.
        waitUntil(() -> "共2条违章".equals(total.getText().toString()));

        // The fine is 200 + 100 = 300 and the score is 6 + 3 = 9; the history record's 50 and the
        // other plate's 50 are left out.
        assertEquals("罚款300元", ((TextView) activity.findViewById(R.id.violation_query_tv_forfeit)).getText().toString());
        assertEquals("扣分9分", ((TextView) activity.findViewById(R.id.violation_query_tv_score_cut)).getText().toString());
        assertEquals(2, activity.unhandledRecords.size());
        // Unhandled records are ordered latest first, so the record with the later time is at
        // index 0.
        assertEquals("2026-12-05 09:00:00", ((cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity) activity.unhandledRecords.get(0)).getTime());
        // The single status 1 record goes to historyRecords.
        assertEquals(1, activity.historyRecords.size());

        // the home's car card reads the same violations back
        cn.callalin.calmetec.weizhang.model.WeizhangStats stats =
                cn.callalin.calmetec.weizhang.data.WeizhangDataManager.getInstance().loadStats("京A12345", "02");
        // The stored stats match the screen's sums, so the query also saved them for later reads.
        assertEquals(2, stats.getCount());
        assertEquals(300, stats.getFine());
        assertEquals(9, stats.getScore());
        assertNotNull(stats.getUpdateTime());
    }
}
