package cn.callalin.android.sdk.advert.egg;

/**
 * Debug switches of the advert SDK: extra log toasts and method tracing of loads. Both are off
 * unless turned on.
 */
public class AdDebugManager {

    private static final AdDebugManager INSTANCE = new AdDebugManager();

    private volatile boolean logEnable;
    private volatile boolean traceEnable;

    private AdDebugManager() {
    }

    public static AdDebugManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public boolean isTraceEnable() {
        return traceEnable;
    }
}
