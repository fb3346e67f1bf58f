/*
 * Gives a check interval of 86400 seconds, one day, to the grouped brand and city entries seeded
 * by copyDataBase.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

final class DayCheckTime implements CheckTimeProvider {

    @Override
    public int getCheckTime(ApiResponse apiResponse) {
        return 86400;
    }
}
