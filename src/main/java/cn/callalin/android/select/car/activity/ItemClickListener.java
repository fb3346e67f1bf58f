/*
 * Decides what a tapped row means from the activity's step and selectType. Before maxStep the row
 * is a brand and opens a new SelectCar one step further on. At maxStep in single mode the row is
 * the final car: it is returned to the caller and the screen finishes. In multi-select mode (1100)
 * a tap on a car row does nothing. openBrand is shared with BrandClickListener and passes the step
 * settings forward; in multi-select mode it also passes the current lists.
 */
package cn.callalin.android.select.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.model.CarModel;

/**
 * A row of the list: a brand opens its cars (the next step, request 1234); a car is the choice,
 * handed back as "__select_car_brand__" and as "returnResult" (in multi-select mode its status
 * button chooses instead).
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final SelectCar activity;

    ItemClickListener(SelectCar activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.cars, the same list the adapter shows, so the two must
        // hold the same rows.
        CarModel model = (CarModel) activity.cars.get(position);
        if (activity.step < activity.maxStep) {
            openBrand(activity, model);
        } else if (activity.selectType != 1100) {
            Intent data = new Intent();
            data.putExtra("__select_car_brand__", model);
            // the car picker library's readers take the choice as "returnResult"
            data.putExtra("returnResult", new ApReturnedResultItem(model.getBrandId(), activity.brand,
                    model.getSerialId(), model.getCarName(), model.getCarLogo(), null));
            activity.hasResult = true;
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    /** The next step for a brand, carrying the saved-car lists in multi-select mode. */
    static void openBrand(SelectCar activity, CarModel brand) {
        // Stores the chosen brand's image path on the current screen before the next one opens.
        activity.logoPath = brand.getImagePath();
        Intent intent = new Intent(activity, SelectCar.class);
        intent.putExtra("_key__", brand.getBrandId());
        intent.putExtra("__title__", brand.getCarName());
        // Example: step 1 of maxStep 2 gives the new screen step 2, where the rows are cars and a
        // tap chooses one.
        intent.putExtra("__step__", activity.step + 1);
        intent.putExtra("__max_step__", activity.maxStep);
        intent.putExtra("select_type__", activity.selectType);
        // Only multi-select mode passes the lists on. The child edits them and hands them back
        // through OkClickListener or ConfirmClickListener under the same keys.
        if (activity.selectType == 1100) {
            intent.putExtra("have_data", activity.haveCars);
            intent.putExtra("drive_data", activity.driveCars);
            intent.putExtra("interested_data", activity.interestedCars);
            intent.putExtra("chief_data", activity.chiefCar);
        }
        // Request code 1234 lets the caller tell this child's result apart from others.
        activity.startActivityForResult(intent, 1234);
    }
}
