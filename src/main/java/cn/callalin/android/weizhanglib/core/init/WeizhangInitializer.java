/*
 * Copies the code kept by CityPreferences into both WzConfig city fields, so the library starts
 * with the current and chosen city equal.
 */
package cn.callalin.android.weizhanglib.core.init;

import cn.callalin.android.weizhanglib.prefs.CityPreferences;
import cn.callalin.xiaomi.android.wz.config.WzConfig;

/**
 * Starts the violation library on the saved city.
 */
public class WeizhangInitializer {

    public static void init() {
        String cityCode = CityPreferences.getCityCode();
        WzConfig.currentCityCode = cityCode;
        WzConfig.cityCode = cityCode;
    }
}
