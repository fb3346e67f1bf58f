package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheTimeProvider;

/**
 * Cache-time provider that keeps this response for the largest int value.
 */
class CxkFragment$24 implements CacheTimeProvider {
    final CxkFragment this$0;

    CxkFragment$24(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public int getCacheTime(ApiResponse apiResponse) {
        return Integer.MAX_VALUE;
    }
}
