/*
 * Looks up the city code for a city name and hands both to SaturnFacade's runInBackground.
 */
package app.util2;

import cn.callalin.android.core.data.CityData;

import saturn.facade.SaturnFacade;

public class CityCodeUpdater {
    public static void saveCityCode(String cityName) {
        SaturnFacade.getInstance().runInBackground(cityName, CityData.getCityCodeByName(cityName));
    }
}
