/*
 * Toggles the oil-type selection layout when the switch control is clicked. Until oil type data is
 * present, a click only starts loadOilTypes. Once data is present, the click is tracked as a
 * switch-tab event. The layout is then hidden if the oil-type panel is visible, and shown if the
 * panel is null or not visible.
 */
package callback;

import app.calmetec.util.EventTracker;

import android.view.View;

import cn.callalin.calmetec.chezhubang.view.SelectOilTypeLayout;

import kotlin.jvm.internal.Intrinsics;

public final class OilTypeSwitchClickListener implements View.OnClickListener {
    public final OilTypeCallback callback;

    @Override
    public final void onClick(View it) {
        // A click made while the data is missing neither tracks an event nor opens the panel, so a
        // later click is needed to open it.
        if (this.callback.getOilTypeData() == null) {
            OilTypeCallback.loadOilTypes(this.callback);
        } else {
            EventTracker.RefuelPageEvents.clickSwitchTab();
            View panel = this.callback.getOilTypePanel();
            if (panel != null && panel.getVisibility() == View.VISIBLE) {
                OilTypeCallback target = this.callback;
                SelectOilTypeLayout layout = target.getSelectOilTypeLayout();
                // Both branches need the layout and throw a NullPointerException when it is
                // absent.
                if (layout == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                OilTypeCallback.hideOilTypeLayout(target, layout);
            } else {
                OilTypeCallback target = this.callback;
                SelectOilTypeLayout layout = target.getSelectOilTypeLayout();
                if (layout == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                OilTypeCallback.showOilTypeLayout(target, layout);
            }
        }

    }

    public OilTypeSwitchClickListener(OilTypeCallback callback) {
        this.callback = callback;
    }
}
