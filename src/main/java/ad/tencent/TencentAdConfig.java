/*
 * Ad config for Tencent items that wraps the ad item through the base config and fixes the ad
 * type.
 */
package ad.tencent;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.priv.item.third.config.ConfigType;

import org.jetbrains.annotations.NotNull;

import config.BaseAdConfig;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class TencentAdConfig extends BaseAdConfig {

    public TencentAdConfig(@NotNull AdItem adItem) {
        super(adItem);
    }

    @NotNull
    @Override
    public ConfigType getAdType() {
        // Every instance reports this same type, whatever the wrapped item holds.
        return ConfigType.startUpFlowToBanner;
    }

}
