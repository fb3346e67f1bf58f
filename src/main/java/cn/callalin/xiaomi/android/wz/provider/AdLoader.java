/*
 * Runs the blocking load of the dial's ad space on AppConfig's executor, then posts the result
 * back through HandlerUtils, so callback.onAdLoaded always runs on the UI thread. When AdProvider
 * cannot load the space the list is null, and the callback receives it unchanged.
 */
package cn.callalin.xiaomi.android.wz.provider;

import java.util.List;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.xiaomi.android.wz.home.mvp.view.impl.AdCallback;

/**
 * Loads the home dial's ad space in the background and hands its items to the callback on the
 * UI thread.
 */
public class AdLoader {

    /** The dial's ad space id, next after the home's ad spaces 88 to 90 in AdProvider.AdType. */
    public static final int DIAL_AD_ID = 91;

    public static void load(final AdCallback callback) {
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                // A blocking call, which is why it sits inside the executor's runnable and never
                // on the UI thread.
                final List<AdItemHandler> ads = AdProvider.loadAds(DIAL_AD_ID);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdLoaded(ads);
                    }
                });
            }
        });
    }
}
