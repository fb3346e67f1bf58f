/*
 * Robolectric tests for the SelectCar picker, driven through intent extras. They cover the brand
 * step, the car step it starts for a result with request code 1234, and the choice handed back
 * through both steps. They also cover the back behaviour and the multi-select mode that moves a
 * car between the have, drive and interested lists. Each step is a separate SelectCar built from
 * the intent the previous step started. The brand step finishes only when the car step's result is
 * fed back to it through receiveResult.
 */
package cn.callalin.android.select.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.select.car.R;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.model.CarModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The car picker as the car editor opens it: brand, then car, handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SelectCarTest {

    @Test
    public void brandThenCarIsHandedBack() {
        // Only car_logo is set, so this instance shows the brand list, with the OK button hidden.
        Intent open = new Intent().putExtra("car_logo", true);
        SelectCar brands = Robolectric.buildActivity(SelectCar.class, open).setup().get();
        ListView list = brands.findViewById(R.id.list_view);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) brands.findViewById(R.id.select_car_horizontal_panel)).getChildCount());
        assertEquals(View.GONE, brands.findViewById(R.id.top_ok).getVisibility());

        // Row 1 is the second brand, and its key, 2, travels to the next step under "_key__".
        shadowOf(list).performItemClick(1);
        ShadowActivity.IntentForResult next = shadowOf(brands).getNextStartedActivityForResult();
        assertEquals(1234, next.requestCode);
        assertEquals(2, next.intent.getIntExtra("_key__", -1));

        SelectCar cars = Robolectric.buildActivity(SelectCar.class, next.intent).setup().get();
        ListView carList = cars.findViewById(R.id.list_view);
        assertEquals(2, carList.getAdapter().getCount());
        // Picking a car finishes this step at once with the chosen car in the result; row 1
        // carries serial id 202.
        shadowOf(carList).performItemClick(1);
        assertTrue(cars.isFinishing());
        Intent chosen = shadowOf(cars).getResultIntent();
        assertEquals(202, ((CarModel) chosen.getSerializableExtra("__select_car_brand__")).getSerialId());
        // the car picker library's readers get the same choice as "returnResult"
        ApReturnedResultItem result = chosen.getParcelableExtra("returnResult");
        assertEquals(202, result.getSerialId());
        // The library item's brand name is the title the car step was opened with.
        assertEquals(next.intent.getStringExtra("__title__"), result.getBrandName());

        // Feeding the car step's result back makes the brand step finish with RESULT_OK and add
        // the logo extra.
        shadowOf(brands).receiveResult(next.intent, Activity.RESULT_OK, chosen);
        assertTrue(brands.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(brands).getResultCode());
        assertTrue(shadowOf(brands).getResultIntent().hasExtra("__select_car_logo__"));
    }

    @Test
    public void backChoosesNothingUnlessAskedForAnEmptyResult() {
        // With no extras, back finishes the picker as RESULT_CANCELED.
        SelectCar plain = Robolectric.buildActivity(SelectCar.class, new Intent()).setup().get();
        plain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(plain.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plain).getResultCode());

        // The "get null if back" extra turns back into an OK result with no brand chosen; here
        // back comes from the top back button.
        Intent asking = new Intent().putExtra("get null if back", true);
        SelectCar picker = Robolectric.buildActivity(SelectCar.class, asking).setup().get();
        picker.findViewById(R.id.top_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent().getSerializableExtra("__select_car_brand__"));
    }

    @Test
    public void multiSelectMovesACarBetweenLists() {
        // Select type 1100 at step 2, with key 1 and three empty lists, opens the multi-select car
        // list.
        Intent open = new Intent().putExtra("select_type__", 1100).putExtra("__step__", 2)
                .putExtra("_key__", 1).putExtra("have_data", new java.util.ArrayList<CarModel>())
                .putExtra("drive_data", new java.util.ArrayList<CarModel>())
                .putExtra("interested_data", new java.util.ArrayList<CarModel>());
        SelectCar cars = Robolectric.buildActivity(SelectCar.class, open).setup().get();
        ListView list = cars.findViewById(R.id.list_view);
        // The row view is built straight from the adapter, so clicks reach its status button
        // without the list being laid out.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.select_car_status).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Choosing have and then interested for the same car leaves it only in the interested
        // list, and each dialog closes once its choice is clicked.
        dialog.findViewById(R.id.have).performClick();
        row.findViewById(R.id.select_car_status).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.interested).performClick();
        assertTrue(cars.haveCars.isEmpty());
        assertEquals(1, cars.interestedCars.size());
        assertFalse(dialog.isShowing());

        // OK returns the lists as serializable extras under their own keys.
        cars.findViewById(R.id.top_ok).performClick();
        assertEquals(1, ((java.util.List<?>) shadowOf(cars).getResultIntent().getSerializableExtra("interested_data")).size());
    }
}
