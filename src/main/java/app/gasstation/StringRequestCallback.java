/*
 * Async API callback that fetches a link URL for two keys and passes the returned string to
 * RedirectUtils.handleUrl. A loading indicator is shown when the call starts and hidden when it
 * finishes, and failure shows a toast.
 */
package app.gasstation;

import cn.callalin.calmetec.chezhubang.activity.GasStationDetailActivity;

import app.calmetec.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.callalin.android.core.api.async.ApiCallback;

import cn.callalin.android.core.activity.RedirectUtils;

import cn.callalin.calmetec.chezhubang.api.GasStationApi;

public final class StringRequestCallback extends ApiCallback<String> {
    public final GasStationDetailActivity activity;
    public final String firstKey;
    public final String secondKey;

    @Override
    public void onApiStarted() {
        activity.showLoading(true);
    }

    @Override
    public void onApiSuccess(@Nullable String data) {
        RedirectUtils.handleUrl(data, true);
    }

    @Override
    public void onApiFinished() {
        activity.showLoading(false);
    }

    @Override
    public void onApiFailure(@NotNull Exception exception) {
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        ToastUtils.showToast("获取数据失败");
    }

    @Override
    @NotNull
    public String request() throws Exception {
        GasStationApi api = new GasStationApi();
        // A null second key throws a NullPointerException from request before any API call is
        // made; firstKey is passed on without a check.
        if (secondKey == null) {
            Intrinsics.throwNpe();
        }
        return api.getLinkUrl(firstKey, secondKey);
    }

    public StringRequestCallback(GasStationDetailActivity activity, String firstKey, String secondKey) {
        this.activity = activity;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }
}
