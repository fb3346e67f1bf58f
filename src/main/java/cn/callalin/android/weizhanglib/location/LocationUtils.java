/*
 * Returns the city code saved by CityPreferences, or its default when none was saved; no device
 * positioning is done here.
 */
package cn.callalin.android.weizhanglib.location;

import cn.callalin.android.weizhanglib.prefs.CityPreferences;

/**
 * Where the user is, as far as the violation screens go: the city chosen on the home screen.
 */
public class LocationUtils {

    public static String getCurrentCityCode() {
        return CityPreferences.getCityCode();
    }
}
