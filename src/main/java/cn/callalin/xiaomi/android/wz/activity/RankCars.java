/*
 * Opens ViolationQueryActivity for a board's car, but only if the car number matches one of the
 * user's stored vehicles; for any other car it does nothing.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;

import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

/**
 * Opens the violations of a board's car when it is one of the user's cars.
 */
final class RankCars {

    /**
     * The private constructor keeps this class from being instantiated, because it holds only a
     * static helper.
     */
    private RankCars() {
    }

    /**
     * Linear scan over all stored vehicles that stops at the first exact match. A null carno
     * matches nothing, because equals(null) is false.
     */
    static void openIfMine(RankActivity activity, String carno) {
        for (VehicleEntity vehicle : VehicleStore.getAllVehicles()) {
            if (vehicle.getCarno().equals(carno)) {
                Intent intent = new Intent(activity, ViolationQueryActivity.class);
                // The car number and car type are taken from the stored vehicle, not from the
                // board entry, so the screen opens with both fields the store knows.
                intent.putExtra("carno", vehicle.getCarno());
                intent.putExtra("car_type", vehicle.getCarType());
                activity.startActivity(intent);
                return;
            }
        }
    }
}
