/*
 * Copies a car picker result onto a VehicleEntity and marks the car unsynced.
 */
package app.calmetec.util;

import android.text.TextUtils;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

/**
 * Puts the model picked in the car picker on a saved car: its name (brand, serial and model),
 * serial, brand and the serial's picture; the car is to be synced again.
 */
public final class CarHelper {

    private CarHelper() {
    }

    public static void applySelection(VehicleEntity car, ApReturnedResultItem item) {
        // Missing parts become empty text, so brand "A", no serial and model "C" give "AC".
        car.setCarName(nonNull(item.getBrandName()) + nonNull(item.getSerialName()) + nonNull(item.getModelName()));
        car.setSerialId(String.valueOf(item.getSerialId()));
        car.setBrandId(String.valueOf(item.getBrandId()));
        car.setCarLogo(item.getSerialImageUrl());
        car.setSync(false);
    }

    private static String nonNull(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
