/*
 * Keeps one boolean in the private car_verify preferences file, reached through AppConfig's
 * context. It reads false until it is set; apply updates the in-memory value at once and writes it
 * to disk in the background.
 */
package cn.callalin.xiaomi.android.wz.util;

import android.content.Context;

import cn.callalin.android.core.config.AppConfig;

/**
 * Whether the user has had a car verified, kept across starts.
 */
public class CarVerifyPreferences {

    private static android.content.SharedPreferences prefs() {
        return AppConfig.getContext().getSharedPreferences("car_verify", Context.MODE_PRIVATE);
    }

    public static boolean hasVerifiedCar() {
        return prefs().getBoolean("has_verified_car", false);
    }

    public static void setHasVerifiedCar(boolean has) {
        prefs().edit().putBoolean("has_verified_car", has).apply();
    }
}
