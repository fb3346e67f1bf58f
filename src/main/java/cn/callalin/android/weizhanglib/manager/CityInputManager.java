/*
 * Builds, for one car and one city, the list of the car's saved inputs that the city needs. The
 * car's record comes from VehicleStore by plate and type. An input is kept only when
 * CityRepositoryFactory gives it a required length above 0 for that city.
 */
package cn.callalin.android.weizhanglib.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.sdk.weizhang.city.CityRepositoryFactory;

/**
 * The numbers a car gave for one of its query cities: those the city asks for.
 */
public class CityInputManager {

    /**
     * Created eagerly and holding no state, so one shared instance serves every caller.
     */
    private static final CityInputManager INSTANCE = new CityInputManager();

    public static CityInputManager getInstance() {
        return INSTANCE;
    }

    public List<CityInputEntity> getCityInputs(VehicleCityEntity city) {
        List<CityInputEntity> inputs = new ArrayList<CityInputEntity>();
        VehicleRecord record = VehicleStore.getVehicle(city.getCarno(), city.getCarType());
        if (record == null) {
            // An unknown car gives an empty list, never null.
            return inputs;
        }
        for (Map.Entry<String, String> input : record.getInputs().entrySet()) {
            // A key whose required length for this city is 0 or below is dropped; the kept inputs
            // follow the iteration order of record.getInputs().
            if (CityRepositoryFactory.getInstance().getRequiredLength(city.getCityCode(), input.getKey()) > 0) {
                inputs.add(new CityInputEntity(input.getKey(), input.getValue()));
            }
        }
        return inputs;
    }
}
