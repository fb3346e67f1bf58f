/*
 * Returns Integer.MAX_VALUE as the city list cache lifetime for every response, which is the
 * largest value an int can hold.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheTimeProvider;

class AllCityCacheTime implements CacheTimeProvider {

    final BrandDataLoader outer;

    AllCityCacheTime(BrandDataLoader _outer) {
        outer = _outer;
    }

    @Override
    public int getCacheTime(ApiResponse apiResponse) {
        return Integer.MAX_VALUE;
    }
}
