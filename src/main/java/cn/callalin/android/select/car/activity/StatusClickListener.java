/*
 * The shared base of the three status options. On click it removes the car from all three of
 * SelectCar's lists and adds it to the list for its fixed status. It then records the status on
 * the model and updates the row's buttons before closing the dialog. Because the car is removed
 * from every list first, it is never in more than one, whatever its earlier status was.
 */
package cn.callalin.android.select.car.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.select.car.model.CarModel;

import java.util.List;

/**
 * An option of a car's status dialog: the car moves into that status's list (and out of the
 * others), and its row shows the status.
 */
abstract class StatusClickListener implements View.OnClickListener {

    private final SelectCar activity;
    private final CarModel model;
    private final Button chiefButton;
    private final Button statusButton;
    private final Dialog dialog;
    private final int status;

    StatusClickListener(SelectCar activity, CarModel model, Button chiefButton, Button statusButton,
            Dialog dialog, int status) {
        this.activity = activity;
        this.model = model;
        this.chiefButton = chiefButton;
        this.statusButton = statusButton;
        this.dialog = dialog;
        this.status = status;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        // remove uses CarModel.equals, so it matches by serial id even when a list holds a
        // different instance.
        activity.haveCars.remove(model);
        activity.driveCars.remove(model);
        activity.interestedCars.remove(model);
        // Any status other than HAVE or DRIVED goes to interestedCars, for example
        // STATUS_INTERESTED (3).
        List target = status == CarModel.STATUS_HAVE ? activity.haveCars
                : status == CarModel.STATUS_DRIVED ? activity.driveCars : activity.interestedCars;
        target.add(model);
        model.setStatus(status);
        statusButton.setText(CarListAdapter.statusText(activity, status));
        // The chief mark is set again so it stays in step with chiefCar for this row.
        chiefButton.setVisibility(model.equals(activity.chiefCar) ? View.VISIBLE : View.GONE);
        dialog.dismiss();
    }
}
