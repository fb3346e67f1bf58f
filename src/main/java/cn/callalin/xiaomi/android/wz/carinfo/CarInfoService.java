/*
 * Builds CarInfo objects whose requirements match their query cities. Every change of cities goes
 * through withCities, which makes a new CarInfo, copies the plate and the typed numbers, and works
 * out each field's required length as the largest any city asks for. compareRequirements then
 * tells the editor which fields became stricter, and completeField adds an empty entry for a
 * field.
 */
package cn.callalin.xiaomi.android.wz.carinfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.sdk.weizhang.city.CityRepository;
import cn.callalin.sdk.weizhang.city.CityRepositoryFactory;

/**
 * Builds the car being edited from the query cities' rules: a change of cities gives a new
 * CarInfo that keeps the numbers entered.
 */
public class CarInfoService {

    /**
     * The only fields asked about, and the order their requirements are stored in.
     */
    private static final String[] FIELDS = {"ein", "vin"};

    public CarInfo createCarInfo(String carno, String carType, List cities) {
        CarInfo info = new CarInfo();
        info.setCarno(carno);
        info.setCarType(carType);
        return withCities(info, cities);
    }

    /** The saved car; a new, empty one if that car is not saved. */
    public CarInfo loadCarInfo(String carno, String carType) {
        // A car not saved gives a fresh CarInfo with no cities, and so no requirements.
        VehicleRecord record = VehicleStore.getVehicle(carno, carType);
        if (record == null) {
            return createCarInfo(carno, carType, new ArrayList<String>());
        }
        // The requirements come from the saved cities; the prefix and numbers are filled in after
        // the rebuild, on the new object.
        CarInfo info = createCarInfo(carno, carType, record.getCityCodes());
        // A plate of 京A12345 splits into the prefix 京 and the number part A12345; an empty plate
        // leaves both null.
        if (carno.length() > 0) {
            info.setCityPrefix(carno.substring(0, 1));
            info.setNumberPart(carno.substring(1));
        }
        info.getInputs().putAll(record.getInputs());
        return info;
    }

    public CarInfo removeCity(CarInfo info, String cityCode) {
        List<String> cities = new ArrayList<String>(info.getQueryCities());
        // remove(Object) drops the first match only; a code not in the list still gives a rebuilt
        // copy.
        cities.remove(cityCode);
        return withCities(info, cities);
    }

    public CarInfo updateCities(CarInfo info, List cities) {
        return withCities(info, cities);
    }

    /** The fields the new car asks for, with their length, that the old one asked for less of. */
    public Map<String, Integer> compareRequirements(CarInfo oldInfo, CarInfo newInfo) {
        Map<String, Integer> added = new LinkedHashMap<String, Integer>();
        for (Map.Entry<String, Integer> requirement : newInfo.getRequirements().entrySet()) {
            Integer old = oldInfo.getRequirements().get(requirement.getKey());
            // Old vin 6 and new vin 99 gives vin 99; a field that was not required before but is
            // now always counts as added.
            if (old == null || old < requirement.getValue()) {
                added.put(requirement.getKey(), requirement.getValue());
            }
        }
        return added;
    }

    /** Gives the car an (empty) entry for the field if it has none yet. */
    public void completeField(String field, CarInfo info) {
        // An existing value, even an empty one, is kept; only a missing key gets the empty string.
        if (!info.getInputs().containsKey(field)) {
            info.getInputs().put(field, "");
        }
    }

    /**
     * Never changes from; the result is a new object, so callers must use the returned CarInfo.
     */
    private CarInfo withCities(CarInfo from, List cities) {
        CarInfo info = new CarInfo();
        info.setCarno(from.getCarno());
        info.setCarType(from.getCarType());
        info.setCityPrefix(from.getCityPrefix());
        info.setNumberPart(from.getNumberPart());
        // Copied so the caller's list and the car's list do not share changes; every element must
        // be a String code.
        info.setQueryCities(new ArrayList<String>(cities));
        // All typed numbers carry over, even for fields the new cities no longer ask for, so
        // switching back keeps them.
        info.getInputs().putAll(from.getInputs());
        CityRepository repository = CityRepositoryFactory.getInstance();
        for (String field : FIELDS) {
            int length = 0;
            for (Object city : cities) {
                // The strictest city wins: cities asking vin 6 and vin 99 give 99, which is
                // WHOLE_NUMBER.
                length = Math.max(length, repository.getRequiredLength((String) city, field));
            }
            // A field every city asks 0 for gets no entry, so toVehicleRecord neither checks it
            // nor saves it.
            if (length > 0) {
                info.getRequirements().put(field, length);
            }
        }
        return info;
    }
}
