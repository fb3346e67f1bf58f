/*
 * Starts the car selector, set to choose a serial, under REQUEST_SELECT_CAR. Later, from
 * onActivityResult, parseSelectResult picks out the returned item and screens out results that
 * belong to any other request.
 */
package cn.callalin.android.saturn.utils;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.select.car.library.AscSelectCarParam;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

import java.util.List;

/**
 * Opens the car picker (a car serial) for a help reply and reads the car it hands back (extra "returnResult")
 * under request code {@link #REQUEST_SELECT_CAR}.
 */
public class CarSelectUtils {
    public static final int REQUEST_SELECT_CAR = 2015;

    public static void openSelector(Activity activity, List<CarForm> selectedCars) {
        activity.startActivityForResult(AscSelectCarParam.selectSerial().buildIntent(activity), REQUEST_SELECT_CAR);
    }

    /** The chosen car, or null for another request, a cancel or no car. */
    public static ApReturnedResultItem parseSelectResult(int requestCode, int resultCode, Intent data) {
        // Another request code, a cancelled or failed pick, or a missing intent all give null, so
        // the caller needs only one null check.
        if (requestCode != REQUEST_SELECT_CAR || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getParcelableExtra("returnResult");
    }
}
