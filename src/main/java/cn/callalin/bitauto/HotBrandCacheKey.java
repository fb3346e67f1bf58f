/*
 * Supplies the fixed key under which BrandDataLoader's hot brand request is cached; the argument
 * is ignored.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.api.cache.CacheKeyProvider;

class HotBrandCacheKey implements CacheKeyProvider {

    final BrandDataLoader outer;

    HotBrandCacheKey(BrandDataLoader _outer) {
        outer = _outer;
    }

    @Override
    public String getCacheKey(String s) {
        return "bitauto-get-all-hot-brand";
    }
}
