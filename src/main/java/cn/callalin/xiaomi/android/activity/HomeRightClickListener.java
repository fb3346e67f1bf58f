/*
 * Opens the car editor with no extras, to add a new car. Nothing comes back as a result; the home
 * list reloads through its broadcasts.
 */
package cn.callalin.xiaomi.android.activity;

import android.content.Intent;
import android.view.View;

import cn.callalin.xiaomi.android.wz.activity.EditCarsActivity;

/**
 * The home screen's right button: adds a car in the car editor.
 */
final class HomeRightClickListener implements View.OnClickListener {

    private final ActivityHome activity;

    HomeRightClickListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, EditCarsActivity.class));
    }
}
