/*
 * Listens to a wheel and hides the soft keyboard on every row change, asking InputMethodManager to
 * hide input for the wheel's window token. Flag 0 asks for no special hide behavior.
 */
package cn.callalin.android.common.chexianjisuan;

import cn.callalin.android.common.chexianjisuan.ui.wheel.OnWheelChangedListener;
import cn.callalin.android.common.chexianjisuan.ui.wheel.WheelView;

/** Turning the wheel closes the keyboard left open by the form's fields. */
class DateWheelChangeListener implements OnWheelChangedListener {

    private final CheXianJiSuanStep1 activity;

    DateWheelChangeListener(CheXianJiSuanStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(wheel.getWindowToken(), 0);
    }
}
