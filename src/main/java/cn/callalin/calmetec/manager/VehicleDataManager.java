/*
 * Keeps a map from car number to owners' club in one shared instance. updateCarCircle fills it
 * through background CarCircleApi lookups, and saveCarInfo fills it directly; saving and finding
 * vehicles go to VehicleStore. updateCarCircle returns at once, so getCarCircle sees a club only
 * after its lookup completes.
 */
package cn.callalin.calmetec.manager;

import android.text.TextUtils;

import app.calmetec.api.CarCircleApi;
import app.util.Logger2;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.entity.CarCircleModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks up and keeps, per car number, the owners' club of the car's serial.
 */
public class VehicleDataManager {
    private static final String TAG = "VehicleDataManager";
    private static final VehicleDataManager INSTANCE = new VehicleDataManager();

    /**
     * Concurrent because background lookups write while other threads read. It is keyed by car
     * number alone, so two cars with the same number but different types share one entry.
     */
    private final Map<String, CarCircleModel> carCircles = new ConcurrentHashMap<>();

    public static VehicleDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looks up the club of the car's serial off the main thread, unless one is kept for the car
     * already and force is false. A car without a number or serial has no club to look up.
     */
    public void updateCarCircle(final VehicleEntity car, boolean force) {
        if (car == null || TextUtils.isEmpty(car.getCarno()) || TextUtils.isEmpty(car.getSerialId())) {
            return;
        }
        // Without force, a car already in the map is skipped; a car whose lookup is still running
        // is not, so two quick calls can both look it up.
        if (!force && carCircles.containsKey(car.getCarno())) {
            return;
        }
        // Number and serial are copied before the task starts, so the lookup uses this moment's
        // values even if the car object changes later.
        final String carNo = car.getCarno();
        final String serialId = car.getSerialId();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CarCircleModel circle = new CarCircleApi().getCarCircle(serialId);
                    // A null answer or an exception leaves any earlier entry for the car in place.
                    if (circle != null) {
                        carCircles.put(carNo, circle);
                    }
                } catch (Exception e) {
                    Logger2.w(TAG, "car circle of " + serialId + ": " + e);
                }
            }
        });
    }

    /**
     * The club kept for the car; null until a lookup has found one.
     */
    public CarCircleModel getCarCircle(String carNo) {
        return carNo == null ? null : carCircles.get(carNo);
    }

    /** Keeps the car's changed details in its saved record. */
    public void saveVehicle(VehicleEntity car) {
        cn.callalin.android.weizhanglib.data.VehicleStore.saveVehicle(car);
    }

    /** The saved car of that plate and type; null when it is not kept. */
    public VehicleEntity getVehicle(String carNo, String carType) {
        return cn.callalin.android.weizhanglib.data.VehicleStore.findVehicle(carNo, carType);
    }

    /** Keeps the car's details and, when it has one, its club. */
    public void saveCarInfo(VehicleEntity car, CarCircleModel circle) {
        saveVehicle(car);
        // The club is stored only when the car has a number, since the map is keyed by it.
        if (circle != null && !TextUtils.isEmpty(car.getCarno())) {
            carCircles.put(car.getCarno(), circle);
        }
    }
}
