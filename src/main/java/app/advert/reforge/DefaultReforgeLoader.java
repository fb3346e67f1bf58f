/*
 * Loads synchronously. startLoad builds a ReforgeData from the item's title, image URL and content
 * icon, wraps the ad in a new AdItemHandler, and reports success at once with the item's advert id
 * as a string. The click listener made for a result then sends taps to that handler's click
 * statistic and exposure to its view statistic, so both depend on the handler created in
 * startLoad.
 */
package app.advert.reforge;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdActionListener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

import click.BaseClickListener;
import handler.BaseAdHandler;
import request.AdRequestParams;
import result.AdLoadCallback;
import result.AdResult;

/**
 * The reforge loader for items that need no third party: the item is rebuilt from its own
 * content, and its view and click are tracked by the SDK as any item's.
 */
public final class DefaultReforgeLoader extends BaseAdHandler<ReforgeData, ReforgeConfig, AdActionListener> {

    @Override
    public void startLoad(AdOptions adOptions, Ad ad, AdItem adItem, ReforgeConfig adConfig,
                          AdActionListener adListener, AdLoadCallback<ReforgeData> loadCallback,
                          AdRequestParams params) {
        // An item without content gets a null icon instead of failing.
        String icon = adItem.getContent() == null ? null : adItem.getContent().getIcon();
        AdItemHandler handler = new AdItemHandler(0, ad, adItem, adOptions);
        loadCallback.onSuccess(new ReforgeData(adItem.getTitle(), adItem.getImageUrl(), icon, handler),
                String.valueOf(adItem.getAdvertId()));
    }

    @Override
    public BaseClickListener createClickListener(final AdResult<ReforgeData> data) {
        return new BaseClickListener() {
            @Override
            public void onAdClick(View view) {
                // The data is read at click time from the result this listener holds.
                data.getData().getAdItemHandler().fireClickStatistic();
            }

            @Override
            public void onAdExposed(View view) {
                data.getData().getAdItemHandler().fireViewStatisticAndMark();
            }
        };
    }
}
