/*
 * Returns the name given at construction as the cache key and ignores the argument; the first
 * copyDataBase overload uses it.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.api.cache.CacheKeyProvider;

final class StoreCacheKey implements CacheKeyProvider {

    final String sotreName;

    StoreCacheKey(String _sotreName) {
        sotreName = _sotreName;
    }

    @Override
    public String getCacheKey(String s) {
        return sotreName;
    }
}
