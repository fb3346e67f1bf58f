package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

/**
 * Check-time provider returning 86400, which is one day if the value is in seconds.
 */
class CxkFragment$23 implements CheckTimeProvider {
    final CxkFragment this$0;

    CxkFragment$23(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public int getCheckTime(ApiResponse apiResponse) {
        return 86400;
    }
}
