/*
 * Static access points for the advert debug code: the context from CallalinConfig, a shared cached
 * thread pool, lazily made debug settings, the AdManager singleton, and AdCache, whose clear
 * empties the ads stored through AdvertDbUtils.
 */
package core;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import advert.debug.DebugSettings;
import advert.debug.DebugSettingsImpl;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;

/**
 * What the advert SDK's debug tools and logs share: the app context, their task pool, the debug
 * settings and the cache of loaded ads.
 */
public final class AdContext {

    /**
     * The private constructor makes this the only instance, and every accessor is static.
     */
    public static final AdContext INSTANCE = new AdContext();

    /** Long-running work such as the log writer, kept off the SDK's loading pool. */
    private static final ExecutorService TASK_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * volatile, so the double-checked lock in getDebugSettings hands a fully built object to other
     * threads.
     */
    private static volatile DebugSettings debugSettings;

    private AdContext() {
    }

    public static Context getContext() {
        return CallalinConfig.getContext();
    }

    public static ExecutorService getTaskExecutor() {
        return TASK_EXECUTOR;
    }

    public static DebugSettings getDebugSettings() {
        // The first check skips the lock once the settings exist. The second check, inside the
        // lock, stops two threads from each creating an instance.
        if (debugSettings == null) {
            synchronized (AdContext.class) {
                if (debugSettings == null) {
                    debugSettings = new DebugSettingsImpl();
                }
            }
        }
        return debugSettings;
    }

    public static AdManager getAdvertManager() {
        return AdManager.getInstance();
    }

    public static AdCache getAdCache() {
        return AdCache.INSTANCE;
    }

    /** The ads kept on the device by the loader. */
    public static final class AdCache {
        static final AdCache INSTANCE = new AdCache();

        /**
         * @return the number of cached ads removed
         */
        public int clear() {
            return AdvertDbUtils.clearAdvertData();
        }
    }
}
