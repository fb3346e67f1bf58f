/*
 * Extends the ad options with settings for the startup ad: a bottom view or a default bottom
 * image, a limit on how long data may load, and a maximum bottom height. copy carries these over
 * only when the destination is also this type.
 */
package cn.callalin.android.sdk.advert.ad;

import android.view.View;

/**
 * 启动页广告的特殊参数
 */
public class AdOptionsStartupImpl extends AdOptions {

    private View bottomView;
    private int defaultBottomImageId;

    /**
     * 最长数据加载时间，单位毫秒
     */
    private int maxDataLoadingTimeMs = -1;

    /**
     * 最大底部可见高度
     */
    private int bottomViewMaxHeightInDp;

    public View getBottomView() {
        return bottomView;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public int getDefaultBottomImageId() {
        return defaultBottomImageId;
    }

    public void setDefaultBottomImageId(int defaultBottomImageId) {
        this.defaultBottomImageId = defaultBottomImageId;
    }

    public int getMaxDataLoadingTimeMs() {
        return maxDataLoadingTimeMs;
    }

    public void setMaxDataLoadingTimeMs(int maxDataLoadingTimeMs) {
        this.maxDataLoadingTimeMs = maxDataLoadingTimeMs;
    }


    /**
     * 单位dp
     */
    public int getBottomViewMaxHeightInDp() {
        return bottomViewMaxHeightInDp;
    }

    /**
     * 单位dp
     */
    public void setBottomViewMaxHeightInDp(int bottomViewMaxHeightInDp) {
        this.bottomViewMaxHeightInDp = bottomViewMaxHeightInDp;
    }

    @Override
    public void copy(AdOptions dest) {
        super.copy(dest);
        // Base options are copied first. The startup fields are set only on a destination of this
        // type, and the bottom View is passed by reference, so both options hold the same View.
        if (dest instanceof AdOptionsStartupImpl) {
            AdOptionsStartupImpl adOptionsStartup = (AdOptionsStartupImpl) dest;
            adOptionsStartup.setDefaultBottomImageId(defaultBottomImageId);
            adOptionsStartup.setBottomView(bottomView);
            adOptionsStartup.setMaxDataLoadingTimeMs(maxDataLoadingTimeMs);
            adOptionsStartup.setBottomViewMaxHeightInDp(bottomViewMaxHeightInDp);
        }
    }
}
