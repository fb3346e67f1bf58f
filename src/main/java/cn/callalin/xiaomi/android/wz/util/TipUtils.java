/*
 * Sets a flag to true in the private home_tip preferences file, written in the background by
 * apply; calling it again changes nothing.
 */
package cn.callalin.xiaomi.android.wz.util;

import android.content.Context;

import cn.callalin.android.core.config.AppConfig;

/**
 * The home's swipe-for-more-cars tip, shown once; kept across starts.
 */
public class TipUtils {

    private static android.content.SharedPreferences prefs() {
        return AppConfig.getContext().getSharedPreferences("home_tip", Context.MODE_PRIVATE);
    }

    public static void markTipShown() {
        prefs().edit().putBoolean("car_card_tip_shown", true).apply();
    }
}
