/*
 * Sets the city list check interval to 86400 for any response, which is one day when read as
 * seconds, as copyDataBase does.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

class AllCityCheckTime implements CheckTimeProvider {

    final BrandDataLoader outer;

    AllCityCheckTime(BrandDataLoader _outer) {
        outer = _outer;
    }

    @Override
    public int getCheckTime(ApiResponse apiResponse) {
        return 86400;
    }
}
