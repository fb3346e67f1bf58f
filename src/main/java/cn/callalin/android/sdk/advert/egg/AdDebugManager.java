/*
 * Exposes the SDK's two debug switches as one shared object. It keeps no state of its own and
 * reads or writes AdContext's debug settings on every call, so a change made anywhere else shows
 * up at once.
 */
package cn.callalin.android.sdk.advert.egg;

import core.AdContext;

/**
 * Debug switches of the advert SDK, kept in its debug settings: extra log toasts (debug mode)
 * and method tracing of loads (debug mode with the time log on). Both are off unless turned on.
 */
public class AdDebugManager {

    private static final AdDebugManager INSTANCE = new AdDebugManager();

    private AdDebugManager() {
    }

    public static AdDebugManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogEnable() {
        return AdContext.getDebugSettings().isDebugMode();
    }

    public void setLogEnable(boolean logEnable) {
        AdContext.getDebugSettings().setDebugEnabled(logEnable);
    }

    public boolean isTraceEnable() {
        // Tracing needs both switches; with the time log on but debug mode off, this is false.
        return isLogEnable() && AdContext.getDebugSettings().isTleEnabled();
    }
}
