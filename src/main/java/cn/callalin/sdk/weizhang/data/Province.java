/*
 * A named list of cities. The list is created empty with the object, and CityRepository fills it
 * through getCities.
 */
package cn.callalin.sdk.weizhang.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A province with the cities the violation service queries in it.
 */
public class Province {

    private String name;
    private List<City> cities = new ArrayList<City>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this province.
     */
    public List<City> getCities() {
        return cities;
    }

    @Override
    public String toString() {
        return name;
    }
}
