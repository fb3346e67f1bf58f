/*
 * Request hook that stops a request by throwing when debug mode is on and the requested ad id is
 * blacklisted; its result callbacks do nothing.
 */
package advert.debug;

import org.jetbrains.annotations.NotNull;

import intercept.BeforeRequestListener;
import intercept.RequestResultListener;
import loader.AdBuildModel;
import request.AdRequestParams;

/**
 * Rejects requests for blacklisted ad spaces while debugging.
 */
public final class AdBlockChecker implements BeforeRequestListener,RequestResultListener {

    public final DebugSettings debugManager;

    public AdBlockChecker(DebugSettings debugManager){
        this.debugManager = debugManager;
    }

    @Override
    public void onBeforeRequest(@NotNull AdRequestParams params) {
        long adId = params.getAdOptions().getAdIdLong();
        // Both checks must hold; with debug off, the blacklist is ignored.
        if (debugManager.isDebugEnabled() && debugManager.isAdBlacked(params.getAdOptions().getAdIdLong())) {
            String msg = "Ad " + adId + " Blocked";
            debugManager.toast(msg);
            // Throwing is what stops the request; ad id 42 gives the toast and exception message
            // "Ad 42 Blocked".
            throw new RuntimeException(msg);
        }
    }

    @Override
    public void onRequestError(@NotNull AdRequestParams params, @NotNull Throwable throwable) {
        // no-op
    }

    @Override
    public void onModelBuilt(@NotNull AdRequestParams params, @NotNull AdBuildModel model) {
        // no-op
    }
}
