/*
 * Reloads the violation page's car and vehicle city from the stores, replacing the activity's
 * copies. The stored city with the same city code becomes the new vehicleCity, and if no city
 * matches, the old one is kept.
 */
package cn.callalin.xiaomi.android.wz.activity;

import cn.callalin.android.weizhanglib.dao.VehicleCityDao;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;

/**
 * On return to the violation page: the car and its city are read again, as another screen may
 * have changed them (the insurance details, say).
 */
final class RefreshCityTask implements Runnable {

    private final ViolationInfoActivity activity;

    RefreshCityTask(ViolationInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The starting city is kept in a local because activity.vehicleCity may be replaced inside
        // the loop. The matching is always done against the original code.
        VehicleCityEntity current = activity.vehicleCity;
        activity.vehicle = VehicleStore.findVehicle(current.getCarno(), current.getCarType());
        for (Object o : VehicleCityDao.getInstance().getCities(current.getCarno(), current.getCarType())) {
            VehicleCityEntity city = (VehicleCityEntity) o;
            // The loop does not stop at a match, so if several stored cities share the code, the
            // last one wins.
            if (city.getCityCode().equals(current.getCityCode())) {
                activity.vehicleCity = city;
            }
        }
    }
}
