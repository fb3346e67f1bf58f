/*
 * On click, closes the shared OilTypeCallback's oil-type selection layout without touching the
 * selected oil type.
 */
package callback;

import android.view.View;

import cn.callalin.calmetec.chezhubang.view.SelectOilTypeLayout;

import kotlin.jvm.internal.Intrinsics;

public final class OilTypeLayoutClickListener implements View.OnClickListener {
    public final OilTypeCallback callback;

    @Override
    public final void onClick(View it) {
        OilTypeCallback target = this.callback;
        SelectOilTypeLayout layout = target.getSelectOilTypeLayout();
        // The layout must exist when the click happens; a null layout throws a
        // NullPointerException instead of being skipped.
        if (layout == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        OilTypeCallback.hideOilTypeLayout(target, layout);
    }

    public OilTypeLayoutClickListener(OilTypeCallback callback) {
        this.callback = callback;
    }
}
