/*
 * Returns the check interval fixed at construction for every response; CacheSeedTask passes 1 for
 * the hot brand entry.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

final class FixedCheckTime implements CheckTimeProvider {

    final int checkTime;

    FixedCheckTime(int _checkTime) {
        checkTime = _checkTime;
    }

    @Override
    public int getCheckTime(ApiResponse apiResponse) {
        return checkTime;
    }
}
