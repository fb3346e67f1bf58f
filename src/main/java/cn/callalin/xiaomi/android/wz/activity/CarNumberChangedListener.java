/*
 * Text watcher that, after every edit of the plate number, asks the car editor to recompute the
 * city implied by the number. The before and during callbacks are unused.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A change of the plate number may change the city it implies.
 */
final class CarNumberChangedListener implements TextWatcher {

    private final EditCarsActivity activity;

    CarNumberChangedListener(EditCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per edit, so each typed or deleted character triggers a recompute.
        activity.updateCityFromNumber();
    }
}
