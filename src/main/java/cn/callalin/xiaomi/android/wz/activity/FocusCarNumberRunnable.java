/*
 * Runnable that focuses the editor's plate number field and asks for the soft keyboard.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Puts the cursor in the plate number and brings up the keyboard.
 */
final class FocusCarNumberRunnable implements Runnable {

    private final EditCarsActivity activity;

    FocusCarNumberRunnable(EditCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Focus comes first, since the keyboard attaches to the focused field.
        activity.carNumberEdit.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // An implicit request, which the system may decline.
        manager.showSoftInput(activity.carNumberEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
