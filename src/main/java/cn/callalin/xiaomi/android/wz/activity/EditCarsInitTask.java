/*
 * Runnable that loads the plate-prefix to city-code map into the editor.
 */
package cn.callalin.xiaomi.android.wz.activity;

import cn.callalin.sdk.weizhang.city.CityRepositoryFactory;

/**
 * Reads, off the main thread, which city each plate prefix belongs to, so typing a plate can add
 * its city.
 */
final class EditCarsInitTask implements Runnable {

    private final EditCarsActivity activity;

    EditCarsInitTask(EditCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Until this finishes, cityCodeMap keeps whatever value it held before.
        activity.cityCodeMap = CityRepositoryFactory.getInstance().getCityCodesByPlate();
    }
}
