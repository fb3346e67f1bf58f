/*
 * getIMEI reads Settings.Secure.ANDROID_ID through CallalinConfig's context.
 */
package cn.callalin.android.core.utils;

import android.provider.Settings;

import cn.callalin.android.core.config.CallalinConfig;

public class DeviceUtils {

    private DeviceUtils() {
    }

    /** The device's id: Android's ANDROID_ID, as reading the IMEI needs a permission the app lacks. */
    public static String getIMEI() {
        String id = Settings.Secure.getString(CallalinConfig.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null id becomes "", so callers never receive null.
        return id == null ? "" : id;
    }
}
