/*
 * Gives the hot brand request a check interval of 1, far shorter than the 86400 given to grouped
 * brands and cities.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

class HotBrandCheckTime implements CheckTimeProvider {

    final BrandDataLoader outer;

    HotBrandCheckTime(BrandDataLoader _outer) {
        outer = _outer;
    }

    @Override
    public int getCheckTime(ApiResponse apiResponse) {
        return 1;
    }
}
