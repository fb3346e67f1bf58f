/*
 * Click listener that dismisses the tip window it was built with.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.view.View;

import cn.callalin.xiaomi.android.wz.home.TipPopupWindow;

/**
 * A tap on the car cards' tip closes it.
 */
final class TipDismissListener implements View.OnClickListener {

    private final TipPopupWindow tipWindow;

    TipDismissListener(HomeCarCardView cardView, TipPopupWindow tipWindow) {
        this.tipWindow = tipWindow;
    }

    @Override
    public void onClick(View v) {
        // Any click on the view this listener is attached to closes the window.
        tipWindow.dismiss();
    }
}
