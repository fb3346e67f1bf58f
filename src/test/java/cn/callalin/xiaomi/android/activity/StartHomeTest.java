/*
 * Tests the home screen's city choice and car list without starting from the splash. The city
 * button opens the city picker for a result; the result, built by cityResult, updates both the
 * label and CityPreferences. The car test stores a vehicle directly in VehicleStore and sends the
 * edit broadcast. It then checks that the list reloads and that tapping a row opens the violation
 * query with the car's plate and type.
 */
package cn.callalin.xiaomi.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.prefs.CityPreferences;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.R;
import cn.callalin.xiaomi.android.wz.activity.EditCarsActivity;
import cn.callalin.xiaomi.android.wz.activity.SelectCityActivity;
import cn.callalin.xiaomi.android.wz.activity.ViolationQueryActivity;
import cn.callalin.xiaomi.android.wz.config.WzConfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's city and car buttons (the start itself: cn.callalin.xiaomi.android.StartTest). */
@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {

    /**
     * Builds the same result a city picker returns: a City with code and name under the "city"
     * extra.
     */
    private static Intent cityResult(String code, String name) {
        City city = new City();
        city.setCityCode(code);
        city.setName(name);
        return new Intent().putExtra("city", city);
    }

    @Test
    public void homeShowsTheCityAndChangesIt() {
        // Set from the stored preference before setup so the home screen starts with the stored
        // city, expected to be 北京.
        WzConfig.currentCityCode = CityPreferences.getCityCode();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        TextView city = (TextView) home.findViewById(R.id.home_city);
        assertEquals("北京", city.getText().toString());

        home.findViewById(R.id.buttonList).performClick();
        // buttonList opens SelectCityActivity for a result, not a list screen.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, cityResult("440300", "深圳"));

        assertEquals("深圳", city.getText().toString());
        // The picked code is persisted, not only shown.
        assertEquals("440300", CityPreferences.getCityCode());

        home.findViewById(R.id.buttonManage).performClick();
        assertEquals(EditCarsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ListView cars = (ListView) home.findViewById(R.id.home_car_list);
        // No car has been saved in this test, so the car list is empty.
        assertEquals(0, cars.getAdapter().getCount());
    }

    /** A car saved in the editor shows up on return (the editor's broadcast), and opens its violations. */
    @Test
    public void savedCarsAreListedAndOpenTheirViolations() {
        WzConfig.currentCityCode = CityPreferences.getCityCode();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ListView cars = (ListView) home.findViewById(R.id.home_car_list);

        VehicleEntity vehicle = new VehicleEntity();
        vehicle.setCarno("京A12345");
        vehicle.setCarType("02");
        VehicleRecord record = new VehicleRecord();
        record.setVehicleEntity(vehicle);
        // Saving straight into the store does not refresh the home screen by itself; the broadcast
        // below makes it reload.
        VehicleStore.saveVehicle(record);
        home.sendBroadcast(new Intent("cn.callalin.android.xiaomi.ACTION_EDIT_CAR"));
        // Idling the main looper delivers the broadcast and runs the reload it triggers before the
        // count is checked.
        ShadowLooper.idleMainLooper();

        assertEquals(1, cars.getAdapter().getCount());
        // Tapping position 0 hands the stored plate and type on as the "carno" and "car_type"
        // extras.
        cars.performItemClick(null, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ViolationQueryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("京A12345", open.getStringExtra("carno"));
        assertEquals("02", open.getStringExtra("car_type"));
    }
}
