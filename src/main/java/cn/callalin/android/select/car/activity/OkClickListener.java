/*
 * Packs the activity's have, drive and interested lists and chiefCar into the result intent. It
 * uses the same keys that openBrand uses to pass them forward, then marks hasResult and finishes.
 */
package cn.callalin.android.select.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Multi-select mode: hands the lists of saved cars back and closes the screen. */
class OkClickListener implements View.OnClickListener {

    private final SelectCar activity;

    OkClickListener(SelectCar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("have_data", activity.haveCars);
        data.putExtra("drive_data", activity.driveCars);
        data.putExtra("interested_data", activity.interestedCars);
        data.putExtra("chief_data", activity.chiefCar);
        // hasResult and setResult come before finish so that the result is set when the screen
        // closes.
        activity.hasResult = true;
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
