/*
 * Builds the config and the load result for Tencent ad items. buildResult runs a fresh handler's
 * load. It then copies the title, image URL and avatar URL from the loaded data into a rebuilt
 * copy of the ad item, and marks the result as handled.
 */
package ad.tencent;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.priv.logic.common.ReforgeType;

import org.jetbrains.annotations.NotNull;

import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.BaseAdListener;
import builder.AdItemBuilder;
import handler.BaseAdHandler;
import tencent.TencentData;
import result.AdResult;
import loader.BaseAdLoader;
import loader.LoadResult;
import request.AdRequestParams;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class TencentAdLoader extends BaseAdLoader<TencentAdConfig> {

    @NotNull
    @Override
    public TencentAdConfig createConfig(@NotNull AdRequestParams params, @NotNull Ad ad, @NotNull AdItem adItem) {
        // The config depends only on the ad item; params and ad are not used.
        return new TencentAdConfig(adItem);
    }


    @NotNull
    @Override
    public LoadResult buildResult(@NotNull AdRequestParams params, @NotNull Ad ad, @NotNull AdItem adItem, @NotNull TencentAdConfig config) {
        // A new handler for each call, so its stored listener belongs to this load only.
        BaseAdHandler<TencentData, TencentAdConfig, AdListener> handler = new TencentAdHandler();
        BaseAdListener listener = params.getListener();
        // Only a listener that is an AdListener is passed on; any other BaseAdListener, or none,
        // becomes null.
        AdResult<TencentData> result = handler.load(
                params.getAdOptions(),
                ad,
                adItem,
                config,
                listener instanceof AdListener ? (AdListener) listener : null,
                params);
        return new LoadResult(
                new AdItemBuilder(adItem)
                        .setTitle(result.getData().getTitle())
                        .setImageUrl(result.getData().getImageUrl())
                        .setAvatar(result.getData().getAvatarUrl())
                        .build(),
                ReforgeType.HANDLED
        );
    }

}
