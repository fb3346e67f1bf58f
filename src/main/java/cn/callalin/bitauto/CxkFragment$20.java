package cn.callalin.bitauto;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

/**
 * A check time of 1 makes this request check again almost every time.
 */
class CxkFragment$20 implements CheckTimeProvider {
    final CxkFragment this$0;

    CxkFragment$20(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public int getCheckTime(ApiResponse apiResponse) {
        return 1;
    }
}
