/*
 * Passes the item to the base config unchanged and adds only its type, which is always
 * ConfigType.reforge.
 */
package app.advert.reforge;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.priv.item.third.config.ConfigType;

import config.BaseAdConfig;

/**
 * Config of an item rebuilt by the reforge loader.
 */
public final class ReforgeConfig extends BaseAdConfig {

    public ReforgeConfig(AdItem adItem) {
        super(adItem);
    }

    @Override
    public ConfigType getAdType() {
        return ConfigType.reforge;
    }
}
