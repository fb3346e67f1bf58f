/*
 * Turns a saved car's city code list from VehicleStore into VehicleCityEntity rows, and reorders
 * that list to change the main city; position 0 is what makes a city main.
 */
package cn.callalin.android.weizhanglib.dao;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.sdk.weizhang.city.CityRepositoryFactory;
import cn.callalin.sdk.weizhang.data.City;

/**
 * The query cities of a saved car, in the order they were chosen; the first is its main city.
 */
public class VehicleCityDao {

    /**
     * Holds no state; every call reads VehicleStore afresh.
     */
    private static final VehicleCityDao INSTANCE = new VehicleCityDao();

    public static VehicleCityDao getInstance() {
        return INSTANCE;
    }

    /** The car's cities; empty for a car that is not saved. */
    public List getCities(String carno, String carType) {
        List<VehicleCityEntity> cities = new ArrayList<VehicleCityEntity>();
        VehicleRecord record = VehicleStore.getVehicle(carno, carType);
        if (record == null) {
            return cities;
        }
        // Stored order is kept. An unknown code is used as its own name; mainCity is true only
        // while cities is still empty, so codes [A, B] give A main and B not.
        for (String code : record.getCityCodes()) {
            VehicleCityEntity entity = new VehicleCityEntity();
            entity.setCarno(carno);
            entity.setCarType(carType);
            entity.setCityCode(code);
            City city = CityRepositoryFactory.getInstance().getCity(code);
            entity.setCityName(city == null ? code : city.getName());
            entity.setMainCity(cities.isEmpty());
            cities.add(entity);
        }
        return cities;
    }

    /** Makes the city the car's main city: its violations show first from now on. */
    public void setMainCity(String carno, String carType, String cityCode) {
        VehicleRecord record = VehicleStore.getVehicle(carno, carType);
        // remove returns false for a code the car lacks, and then nothing is saved. Otherwise [A,
        // B, C] with C becomes [C, A, B], written back through saveVehicle.
        if (record != null && record.getCityCodes().remove(cityCode)) {
            record.getCityCodes().add(0, cityCode);
            VehicleStore.saveVehicle(record);
        }
    }
}
