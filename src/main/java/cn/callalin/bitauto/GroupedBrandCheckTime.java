/*
 * Gives the grouped brand request a check interval of 86400 for any response, which is one day
 * when read as seconds.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

class GroupedBrandCheckTime implements CheckTimeProvider {

    final BrandDataLoader outer;

    GroupedBrandCheckTime(BrandDataLoader _outer) {
        outer = _outer;
    }

    @Override
    public int getCheckTime(ApiResponse apiResponse) {
        return 86400;
    }
}
