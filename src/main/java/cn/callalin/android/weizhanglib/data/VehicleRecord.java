/*
 * The unit VehicleStore writes as JSON: the vehicle plus its ordered city codes, with the main
 * city first, and the named numbers.
 */
package cn.callalin.android.weizhanglib.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.weizhanglib.entity.VehicleEntity;

/**
 * A saved car: the vehicle, the codes of the cities its violations are queried in, and the numbers
 * those cities ask for ("ein" engine number, "vin" frame number).
 */
public class VehicleRecord {

    private VehicleEntity vehicleEntity;
    /**
     * These start non-null, so a new record can be filled in place. getCityCodes hands out the
     * live list, which VehicleCityDao.setMainCity reorders before saving; inputs keeps insertion
     * order.
     */
    private List<String> cityCodes = new ArrayList<String>();
    private Map<String, String> inputs = new LinkedHashMap<String, String>();

    public VehicleEntity getVehicleEntity() {
        return vehicleEntity;
    }

    public void setVehicleEntity(VehicleEntity vehicleEntity) {
        this.vehicleEntity = vehicleEntity;
    }

    public List<String> getCityCodes() {
        return cityCodes;
    }

    public void setCityCodes(List<String> cityCodes) {
        this.cityCodes = cityCodes;
    }

    public Map<String, String> getInputs() {
        return inputs;
    }

    public void setInputs(Map<String, String> inputs) {
        this.inputs = inputs;
    }
}
