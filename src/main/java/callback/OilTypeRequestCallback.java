/*
 * Fetches the oil type list through ApiCallback. request() performs the OilApi call, and
 * onApiSuccess receives its result. The data is first stored on the OilTypeCallback through
 * setOilTypeData and then drawn into the selection layout if one exists. The start, finish and
 * failure hooks change no state.
 */
package callback;

import cn.callalin.android.core.api.async.ApiCallback;

import cn.callalin.calmetec.chezhubang.model.OilTypeData;
import cn.callalin.calmetec.chezhubang.view.SelectOilTypeLayout;

import cn.callalin.calmetec.chezhubang.api.OilApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class OilTypeRequestCallback extends ApiCallback<OilTypeData> {
    public final OilTypeCallback callback;

    @Override
    public void onApiSuccess(@Nullable OilTypeData data) {
        this.callback.setOilTypeData(data);
        SelectOilTypeLayout layout = this.callback.getSelectOilTypeLayout();
        // Without a layout the data is still stored; only the drawing is skipped.
        if (layout != null) {
            layout.setData2View(data);
        }

    }

    @Override
    @NotNull
    public OilTypeData request() throws Exception {
        // Any exception thrown by requestOilTypes propagates out of request(), which is declared
        // to throw Exception.
        return (new OilApi()).requestOilTypes();
    }

    @Override
    public void onApiFailure(@NotNull Exception exception) {
        Intrinsics.checkParameterIsNotNull(exception, "exception");
    }

    @Override
    public void onApiFinished() {
    }

    @Override
    public void onApiStarted() {
    }

    public OilTypeRequestCallback(OilTypeCallback callback) {
        this.callback = callback;
    }
}
