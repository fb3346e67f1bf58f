package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheTimeProvider;

/**
 * Cache-time provider that keeps the cached response for the largest int value, so it never ages
 * out by time.
 */
class CxkFragment$15 implements CacheTimeProvider {
    final CxkFragment this$0;

    CxkFragment$15(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public int getCacheTime(ApiResponse apiResponse) {
        return Integer.MAX_VALUE;
    }
}
