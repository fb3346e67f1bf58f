package cn.callalin.bitauto;

import cn.callalin.android.core.api.cache.CacheKeyProvider;

/**
 * Fixed cache key for the grouped-brand request; it matches the asset name used by the fallback.
 */
class CxkFragment$22 implements CacheKeyProvider {
    final CxkFragment this$0;

    CxkFragment$22(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public String getCacheKey(String str) {
        return "bitauto-get-grouped-brand";
    }
}
