/*
 * Click handler that opens the login for the car form it was created for.
 */
package app.calmetec.viewholder;

import android.app.Activity;
import android.view.View;

import common.LoginUtils;

/**
 * Opens the login from the add-car or edit-car form.
 */
public class LoginClickListener implements View.OnClickListener {
    private final boolean addCar;
    private final Activity activity;

    public LoginClickListener(boolean addCar, Activity activity) {
        this.addCar = addCar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            // The label passed to login differs between adding and editing a car; with a null
            // activity the click does nothing.
            LoginUtils.login(activity, addCar ? "添加车辆" : "编辑车辆");
        }
    }
}
