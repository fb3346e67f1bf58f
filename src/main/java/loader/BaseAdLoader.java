/*
 * Per-provider loader. createConfig derives a typed config from the request, ad and item;
 * buildResult takes a config of that same type and returns the rebuilt item.
 */
package loader;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import config.BaseAdConfig;
import request.AdRequestParams;

/**
 * Turns one third-party ad item into the item shown: reads its config, loads it and rebuilds it.
 */
public abstract class BaseAdLoader<C extends BaseAdConfig> {

    public abstract C createConfig(AdRequestParams params, Ad ad, AdItem adItem);

    public abstract LoadResult buildResult(AdRequestParams params, Ad ad, AdItem adItem, C config);
}
