/*
 * Immutable pair returned by a third-party loader: the rebuilt ad item and the ReforgeType of the
 * rebuild.
 */
package loader;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.priv.logic.common.ReforgeType;

/**
 * The item a third-party loader built and what it did with it.
 */
public final class LoadResult {
    private final AdItem adItem;
    private final ReforgeType reforgeType;

    public LoadResult(AdItem adItem, ReforgeType reforgeType) {
        this.adItem = adItem;
        this.reforgeType = reforgeType;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public ReforgeType getReforgeType() {
        return reforgeType;
    }
}
