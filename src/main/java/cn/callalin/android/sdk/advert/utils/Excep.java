/*
 * Uses the debug log switch to decide whether a misuse throws or is only logged.
 */
package cn.callalin.android.sdk.advert.utils;

import cn.callalin.android.sdk.advert.egg.AdDebugManager;

/**
 * A misuse of the SDK: thrown when the ad debug log is on, otherwise only logged, so a release
 * run carries on without the ad.
 */
public class Excep {

    private Excep() {
    }

    public static void throwOrFire(Object source, RuntimeException e) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            throw e;
        }
        // Logged as the source's simple class name, a colon and the exception's text.
        AdLogger.e((source == null ? "" : source.getClass().getSimpleName() + ": ") + e);
    }
}
