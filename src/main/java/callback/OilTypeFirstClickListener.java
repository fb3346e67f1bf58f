/*
 * On click, selects OilApi's first oil type on the shared OilTypeCallback and then hides that
 * callback's oil-type selection layout.
 */
package callback;

import android.view.View;

import cn.callalin.calmetec.chezhubang.view.SelectOilTypeLayout;

import cn.callalin.calmetec.chezhubang.api.OilApi;
import kotlin.jvm.internal.Intrinsics;

public final class OilTypeFirstClickListener implements View.OnClickListener {
    public final OilTypeCallback callback;

    @Override
    public final void onClick(View it) {
        OilTypeCallback.selectOilType(this.callback, OilApi.Companion.getFirstOilType());
        OilTypeCallback target = this.callback;
        SelectOilTypeLayout layout = target.getSelectOilTypeLayout();
        // If the layout is missing, a NullPointerException is thrown, but only after selectOilType
        // has already run, so the selection call is not undone.
        if (layout == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        OilTypeCallback.hideOilTypeLayout(target, layout);
    }

    public OilTypeFirstClickListener(OilTypeCallback callback) {
        this.callback = callback;
    }
}
