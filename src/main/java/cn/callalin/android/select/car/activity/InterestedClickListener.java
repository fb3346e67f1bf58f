/*
 * The status dialog option fixed to STATUS_INTERESTED. StatusClickListener does all the list
 * moving and row updating.
 */
package cn.callalin.android.select.car.activity;

import android.app.Dialog;
import android.widget.Button;

import cn.callalin.android.select.car.model.CarModel;

class InterestedClickListener extends StatusClickListener {

    InterestedClickListener(SelectCar activity, CarModel model, Button chiefButton, Button statusButton, Dialog dialog) {
        super(activity, model, chiefButton, statusButton, dialog, CarModel.STATUS_INTERESTED);
    }
}
