/*
 * Opens the car picker for a result, restricted to choosing a single serial, with every "select
 * all" option and year and model views turned off. The picker starts with currentSerialId
 * preselected.
 */
package app.calmetec.util;

import android.app.Activity;

import cn.callalin.android.select.car.library.AscSelectCarParam;
import launcher.ActivityLauncher;

public class CarSelectLauncher {
    /**
     * The picker's result comes back to the activity's onActivityResult under this request code.
     */
    public static final int selectCarRequestCode = 101;

    public static void launchSelectCar(Activity activity, int currentSerialId) {
        ActivityLauncher.startForResult(activity,
                AscSelectCarParam.selectSerial()
                        .canSelectAllBrand(false)
                        .canSelectAllSerial(false)
                        .canSelectAllCar(false)
                        .showAllYears(false)
                        .showSerialOnly(true)
                        .setSerialId(currentSerialId)
                        .showCarModel(false),
                selectCarRequestCode);
    }
}
