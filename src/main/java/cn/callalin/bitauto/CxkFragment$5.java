package cn.callalin.bitauto;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;

import java.util.List;

/**
 * Shows the ad container only after an ad loads; it is hidden again on dismiss or on error.
 */
class CxkFragment$5 implements AdListener {
    final CxkFragment this$0;

    CxkFragment$5(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> list) {
        LogUtils.e("AdLog", "addHeaderView");
        // 0 is View.VISIBLE; 8 is View.GONE.
        this.this$0.llAd.setVisibility(0);
    }

    @Override
    public void onAdDismiss() {
        this.this$0.llAd.setVisibility(8);
        LogUtils.e("AdLog", "onAdDismiss");
    }

    @Override
    public void onReceiveError(Throwable th) {
        LogUtils.e("AdLog", "onReceiveError t = " + th.getMessage());
        this.this$0.llAd.setVisibility(8);
    }

    @Override
    public void onLeaveApp() {
        LogUtils.e("AdLog", "onLeaveApp");
    }
}
