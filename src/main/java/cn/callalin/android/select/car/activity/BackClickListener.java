/*
 * Turns a click on the title bar's back view into a synthetic Back key press on
 * SelectCar.onKeyDown, so the button and the hardware key share one handling path.
 */
package cn.callalin.android.select.car.activity;

import android.view.KeyEvent;
import android.view.View;

/** The title bar's back button does what the Back key does. */
class BackClickListener implements View.OnClickListener {

    private final SelectCar activity;

    BackClickListener(SelectCar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only an ACTION_DOWN event is built and passed; no key-up follows.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
