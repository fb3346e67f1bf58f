/*
 * The top level of the city tree. Each province entry is a CityEntity whose own list holds its
 * cities, so cities sit one level below the provinces.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.List;

/**
 * 全部城市，按省分组（省的 CityEntity 带下属城市）
 */
public class GetAllCityResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<CityEntity> provinces;

    public List<CityEntity> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<CityEntity> provinces) {
        this.provinces = provinces;
    }
}
