/*
 * Loads the home ad place into an AdView and ties the view's visibility to the ad's life: hidden
 * before loading, shown once the ad loads, and hidden again on an error or a dismissal.
 */
package cn.callalin.android.saturn.utils;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import java.util.List;

/**
 * The community home's ad: its view stays hidden until an ad has loaded into it.
 */
public class AdViewHelper {

    /** The id of the community home's ad place, asked of the ad manager when the view is attached. */
    public static final int HOME_AD_ID = 380;

    private AdViewHelper() {
    }

    public static void attach(final AdView adView) {
        // Hidden before the request, so an empty ad box never shows while the load is pending or
        // after it fails.
        adView.setVisibility(View.GONE);
        AdManager.getInstance().loadAd(adView, new AdOptions.Builder(HOME_AD_ID).build(), new AdListener() {
            @Override
            public void onAdDismiss() {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onLeaveApp() {
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                adView.setVisibility(View.GONE);
            }
        });
    }
}
