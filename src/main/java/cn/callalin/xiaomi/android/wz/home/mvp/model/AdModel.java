/*
 * Immutable carrier of the ad type for one home ad slot; AdPresenter reads its ad id when it
 * binds.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.xiaomi.android.wz.provider.AdProvider;

/**
 * The ad space a home ad slot shows.
 */
public class AdModel implements BaseModel {

    private final AdProvider.AdType adType;

    public AdModel(AdProvider.AdType adType) {
        this.adType = adType;
    }

    public AdProvider.AdType getAdType() {
        return adType;
    }
}
