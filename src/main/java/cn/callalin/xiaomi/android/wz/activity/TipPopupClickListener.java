/*
 * Dismisses the editor's guide popup on a tap and stores a flag recording that the guide was seen.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;
import android.widget.PopupWindow;

import cn.callalin.android.core.utils.AdCommonUtils;

/**
 * A tap on the first-use guide closes it for good.
 */
final class TipPopupClickListener implements View.OnClickListener {

    private final EditCarsActivity activity;
    private final PopupWindow popup;

    TipPopupClickListener(EditCarsActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // Storing edit_car_tip1 as true under tip keeps a record that the guide was seen;
        // dismissing the popup alone would only close it for this showing.
        AdCommonUtils.putBoolean("tip", "edit_car_tip1", true);
    }
}
