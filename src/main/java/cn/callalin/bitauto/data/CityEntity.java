/*
 * A city or province node; a province keeps its cities in list. A static helper also answers
 * whether a city name is on the group-buy list.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.utils.RemoteConfigUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市：id、名称，省份带其下的城市
 */
public class CityEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * Typed as ArrayList rather than List, so the declared type of the field is itself
     * Serializable.
     */
    private ArrayList<CityEntity> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityEntity> getList() {
        return list;
    }

    public void setList(ArrayList<CityEntity> list) {
        this.list = list;
    }

    /**
     * Whether the group buy (团购) is open in the city, by name: the cities the remote value
     * "yiche_tuangou_cities" lists, else the default ones.
     */
    public static boolean cityCodeHasTuangou(String cityName) {
        // The check uses List.contains, an exact string comparison. A name with a suffix, such as
        // 北京市, does not match 北京.
        return RemoteConfigUtil.getStringListValue("yiche_tuangou_cities", "[\"北京\",\"上海\",\"广州\",\"深圳\"]").contains(cityName);
    }
}
