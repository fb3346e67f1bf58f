/*
 * A plain mutable holder that OneMoneyBuyAdPresenter.bind reads. adResult may stay null, and
 * embedded is false until it is set, so by default the view keeps its own spacing.
 */
package cn.callalin.android.butchermall.onemoneybuy.model;

import cn.callalin.android.sdk.advert.ad.AdManager;

/**
 * The one-money-buy ad that was loaded, and whether it sits inside another screen's layout
 * (embedded: no spacing of its own above and below).
 */
public class OneMoneyBuyAdModel {
    private AdManager.AdResult adResult;
    private boolean embedded;

    public AdManager.AdResult getAdResult() {
        return adResult;
    }

    public void setAdResult(AdManager.AdResult adResult) {
        this.adResult = adResult;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }
}
