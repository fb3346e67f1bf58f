/*
 * PopupWindow subclass created on the context of the card view it is anchored to.
 */
package cn.callalin.xiaomi.android.wz.home;

import android.view.View;
import android.widget.PopupWindow;

import cn.callalin.xiaomi.android.wz.controller.WzController;

/**
 * The tip over the car cards that says more cars lie to the side; made for the card view it
 * points at and the home's controller.
 */
public class TipPopupWindow extends PopupWindow {

    /**
     * Only the anchor's context is used to build the window.
     */
    public TipPopupWindow(View anchor, WzController controller) {
        super(anchor.getContext());
    }
}
