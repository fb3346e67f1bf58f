/*
 * Supplies the fixed cache key for the city list request that BrandDataLoader builds, and ignores
 * the argument it is given.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.api.cache.CacheKeyProvider;

class AllCityCacheKey implements CacheKeyProvider {

    final BrandDataLoader outer;

    AllCityCacheKey(BrandDataLoader _outer) {
        outer = _outer;
    }

    @Override
    public String getCacheKey(String s) {
        return "bitauto-get-all-city";
    }
}
