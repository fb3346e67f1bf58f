/*
 * Returns Integer.MAX_VALUE as the hot brand cache lifetime for every response, the same lifetime
 * the other two requests use.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheTimeProvider;

class HotBrandCacheTime implements CacheTimeProvider {

    final BrandDataLoader outer;

    HotBrandCacheTime(BrandDataLoader _outer) {
        outer = _outer;
    }

    @Override
    public int getCacheTime(ApiResponse apiResponse) {
        return Integer.MAX_VALUE;
    }
}
