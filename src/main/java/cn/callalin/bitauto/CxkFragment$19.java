package cn.callalin.bitauto;

import cn.callalin.android.core.api.cache.CacheKeyProvider;

/**
 * Fixed cache key for the hot-brand request; it matches the asset name used by the fallback in
 * CxkFragment$16.
 */
class CxkFragment$19 implements CacheKeyProvider {
    final CxkFragment this$0;

    CxkFragment$19(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public String getCacheKey(String str) {
        return "bitauto-get-all-hot-brand";
    }
}
