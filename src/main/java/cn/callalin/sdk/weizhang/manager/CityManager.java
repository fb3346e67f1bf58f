/*
 * One shared instance; getPlatePrefix reads the plate from CityRepository, which loads its table
 * first if needed.
 */
package cn.callalin.sdk.weizhang.manager;

import cn.callalin.sdk.weizhang.city.CityRepositoryFactory;

/**
 * City facts the car editor needs.
 */
public class CityManager {

    private static final CityManager INSTANCE = new CityManager();

    public static CityManager getInstance() {
        return INSTANCE;
    }

    /** The province character of the city's plates ("京" for Beijing), or null for an unknown city. */
    public String getPlatePrefix(String cityCode) {
        String plate = CityRepositoryFactory.getInstance().getPlate(cityCode);
        // Keeps only the first character of the plate prefix, so "粤A" gives "粤". An unknown city,
        // whose plate is null, gives null.
        return plate == null ? null : plate.substring(0, 1);
    }
}
