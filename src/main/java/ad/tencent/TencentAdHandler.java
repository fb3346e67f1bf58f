/*
 * Starts a Tencent ad request for one ad item and builds the click listener for its result.
 * startLoad records the caller's listener in a shared field before sending the request. The click
 * listener later reads that field when it reports clicks, so clicks report to whatever listener
 * the latest load received.
 */
package ad.tencent;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.Ad;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.callalin.android.sdk.advert.ad.AdListener;
import handler.BaseAdHandler;
import tencent.TencentData;
import tencent.TencentRequest;
import click.BaseClickListener;
import result.AdLoadCallback;
import result.AdResult;
import request.AdRequestParams;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class TencentAdHandler extends BaseAdHandler<TencentData, TencentAdConfig, AdListener> {

    /**
     * Null when the load got no listener; read by TencentClickListener for click reports.
     */
    public AdListener loadListener;

    @Override
    public void startLoad(@NotNull AdOptions adOptions, @NotNull Ad ad, @NotNull AdItem adItem, @NotNull TencentAdConfig adConfig, @Nullable AdListener adListener, @NotNull AdLoadCallback<TencentData> loadCallback, @Nullable AdRequestParams params) {
        this.loadListener = adListener;
        // App id and key come from the config; results reach loadCallback through the adapter.
        new TencentRequest().send(adConfig.getAppId(), adConfig.getAppKey(), new LoadCallbackAdapter(loadCallback));
    }


    @NotNull
    @Override
    public BaseClickListener createClickListener(@NotNull AdResult<TencentData> data) {
        return new TencentClickListener(this, data);
    }
}
