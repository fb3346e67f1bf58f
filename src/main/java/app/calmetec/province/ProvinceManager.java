/*
 * Resolves a plate's province by looking up its first character in a fixed table of 31 province
 * abbreviations, and reads and writes cars through VehicleStore. The static initializer fills the
 * table once, and after that it is only read. saveCar merges into the stored record for the same
 * plate number and car type instead of replacing it.
 */
package app.calmetec.province;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

/**
 * The user's cars (kept by VehicleStore) and the province a plate belongs to: the first character
 * of a plate names the province, whose code is the 6-digit area code ("京A12345" is 110000).
 */
public class ProvinceManager {

    private static final ProvinceManager INSTANCE = new ProvinceManager();
    private static final Map<String, String> PROVINCE_CODES = new HashMap<>();

    static {
        String[][] table = {
                {"京", "110000"}, {"津", "120000"}, {"冀", "130000"}, {"晋", "140000"}, {"蒙", "150000"},
                {"辽", "210000"}, {"吉", "220000"}, {"黑", "230000"}, {"沪", "310000"}, {"苏", "320000"},
                {"浙", "330000"}, {"皖", "340000"}, {"闽", "350000"}, {"赣", "360000"}, {"鲁", "370000"},
                {"豫", "410000"}, {"鄂", "420000"}, {"湘", "430000"}, {"粤", "440000"}, {"桂", "450000"},
                {"琼", "460000"}, {"渝", "500000"}, {"川", "510000"}, {"贵", "520000"}, {"云", "530000"},
                {"藏", "540000"}, {"陕", "610000"}, {"甘", "620000"}, {"青", "630000"}, {"宁", "640000"},
                {"新", "650000"}};
        for (String[] row : table) {
            PROVINCE_CODES.put(row[0], row[1]);
        }
    }

    public static ProvinceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The province code of a plate prefix (its first character decides); null when unknown.
     */
    public String getProvinceCode(String platePrefix) {
        if (platePrefix == null || platePrefix.isEmpty()) {
            return null;
        }
        // Every key is a single char, so the first char decides. "粤B12345" gives 440000, while
        // "X1" gives null.
        return PROVINCE_CODES.get(platePrefix.substring(0, 1));
    }

    /**
     * Gives the same result as getProvinceCode.
     */
    public String findByPrefix(String platePrefix) {
        return getProvinceCode(platePrefix);
    }

    public List<VehicleEntity> getVehicleList() {
        return VehicleStore.getAllVehicles();
    }

    /**
     * Saves the car, keeping the cities and inputs already saved with it.
     */
    public void saveCar(VehicleEntity car) {
        // The record is looked up by plate number and car type together. A new record is made only
        // when none exists, so the stored record's other fields survive.
        VehicleRecord record = VehicleStore.getVehicle(car.getCarno(), car.getCarType());
        if (record == null) {
            record = new VehicleRecord();
        }
        record.setVehicleEntity(car);
        VehicleStore.saveVehicle(record);
    }
}
