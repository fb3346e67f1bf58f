/*
 * Opens the city list, with the "select" extra set to true. The chosen city returns to
 * ActivityHome through its result under request code 11.
 */
package cn.callalin.xiaomi.android.activity;

import android.content.Intent;
import android.view.View;

import cn.callalin.xiaomi.android.wz.activity.SelectCityActivity;

/**
 * The home screen's left button: the city list, from which one city comes back (request 11).
 */
final class HomeLeftClickListener implements View.OnClickListener {

    private final ActivityHome activity;

    HomeLeftClickListener(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        // The "select" flag is read by SelectCityActivity; the result code 11 below must match
        // what ActivityHome checks.
        intent.putExtra("select", true);
        activity.startActivityForResult(intent, 11);
    }
}
