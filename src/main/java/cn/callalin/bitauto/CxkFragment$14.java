package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

/**
 * Check-time provider for a cached request; the 86400 returned here is one day if the value is in
 * seconds.
 */
class CxkFragment$14 implements CheckTimeProvider {
    final CxkFragment this$0;

    CxkFragment$14(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public int getCheckTime(ApiResponse apiResponse) {
        return 86400;
    }
}
