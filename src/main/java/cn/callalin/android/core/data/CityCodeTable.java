package cn.callalin.android.core.data;

import cn.callalin.sdk.weizhang.city.CityRepositoryFactory;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.sdk.weizhang.data.Province;

/**
 * City names and codes of the violation service's city table.
 */
public class CityCodeTable {

    /** The name of the city of that code, or null. */
    public static String getNameByCode(String code) {
        City city = CityRepositoryFactory.getInstance().getCity(code);
        return city == null ? null : city.getName();
    }

    /** The code of the city of that name, or null. */
    public static String getCodeByName(String name) {
        for (Province province : CityRepositoryFactory.getInstance().getProvinces()) {
            for (City city : province.getCities()) {
                if (city.getName().equals(name)) {
                    return city.getCityCode();
                }
            }
        }
        return null;
    }
}
