/*
 * Gives a lifetime of Integer.MAX_VALUE seconds, about 68 years, to entries written by the second
 * copyDataBase overload.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheTimeProvider;

final class ForeverCacheTimeAlt implements CacheTimeProvider {

    @Override
    public int getCacheTime(ApiResponse apiResponse) {
        return Integer.MAX_VALUE;
    }
}
