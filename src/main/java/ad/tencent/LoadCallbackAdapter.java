/*
 * Bridges the Tencent request callback to the generic load callback, so a Tencent request can
 * report to the same callback the handler was given.
 */
package ad.tencent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tencent.TencentData;
import tencent.TencentLoadCallback;
import result.AdLoadCallback;

/**
 * Forwards Tencent load results to the generic load callback.
 */
public final class LoadCallbackAdapter implements TencentLoadCallback {

    public final AdLoadCallback loadCallback;

    public LoadCallbackAdapter(AdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onError(@NotNull Throwable ex, @Nullable String adId) {
        loadCallback.onError(ex, adId);
    }

    @Override
    public void onSuccess(@NotNull TencentData data) {
        // The tracking id is taken from the loaded data itself and passed as the callback's second
        // argument.
        loadCallback.onSuccess(data, data.getTrackingId());
    }
}
