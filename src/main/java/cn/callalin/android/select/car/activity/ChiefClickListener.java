/*
 * Makes the dialog's car the activity's chiefCar, then redraws every row and closes the dialog.
 */
package cn.callalin.android.select.car.activity;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.select.car.model.CarModel;

/** The status dialog's "current car" option: this car becomes the one followed. */
class ChiefClickListener implements View.OnClickListener {

    private final SelectCar activity;
    private final Dialog dialog;
    private final CarModel model;

    ChiefClickListener(SelectCar activity, View content, Dialog dialog, CarModel model) {
        this.activity = activity;
        this.dialog = dialog;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        activity.chiefCar = model;
        // Every row is refreshed, not just this one, because the previous chief's row must lose
        // its mark.
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
