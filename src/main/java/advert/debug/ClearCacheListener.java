/*
 * Request hook that empties the ad cache before each request while the blacklist setting is on;
 * its result callbacks do nothing.
 */
package advert.debug;

import org.jetbrains.annotations.NotNull;

import core.AdContext;
import intercept.BeforeRequestListener;
import intercept.RequestResultListener;
import loader.AdBuildModel;
import request.AdRequestParams;

/**
 * Clears the ad cache before each request when enabled.
 */
public final class ClearCacheListener implements BeforeRequestListener,RequestResultListener {

    /**
     * Supplies the flag that decides whether the cache is cleared.
     */
    public final DebugSettingsImpl settings;

    public ClearCacheListener(DebugSettingsImpl settings) {
        this.settings = settings;
    }

    @Override
    public void onBeforeRequest(@NotNull AdRequestParams params) {
        if (settings.isBlacklistEnabled()) {
            int count = AdContext.INSTANCE.getAdCache().clear();
            // The toast shows how many entries were cleared, e.g. "clear suc:3" after clearing
            // three.
            AdContext.INSTANCE.getDebugSettings().toast("clear suc:" + count);
        }
    }


    @Override
    public void onModelBuilt(@NotNull AdRequestParams params, @NotNull AdBuildModel model) {
        // no-op
    }

    @Override
    public void onRequestError(@NotNull AdRequestParams params, @NotNull Throwable throwable) {
        // no-op
    }
}
