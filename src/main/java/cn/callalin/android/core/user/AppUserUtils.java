/*
 * Lazily loads or creates a per-installation id, caches it in a static field, and saves it in the
 * "core_app_user" preferences under "appuser".
 */
package cn.callalin.android.core.user;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.UUID;

/**
 * The app user: the id of this installation (logged in or not), made once and kept on the device.
 */
public final class AppUserUtils {
    private static String appuser;

    private AppUserUtils() {
    }

    /**
     * synchronized so that two first calls on different threads cannot each create and save a
     * different id.
     */
    public static synchronized String getAppuser() {
        if (appuser == null) {
            SharedPreferences prefs = CallalinConfig.getContext()
                    .getSharedPreferences("core_app_user", Context.MODE_PRIVATE);
            appuser = prefs.getString("appuser", null);
            if (appuser == null) {
                // A random UUID with the dashes removed, 32 hex characters; apply saves it in the
                // background while the cached value is returned at once.
                appuser = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("appuser", appuser).apply();
            }
        }
        return appuser;
    }
}
