/*
 * Wraps one advert slot. The constructor stores the ad id and listener, init builds a hidden
 * container holding a new AdView and starts loading into it, and destroy releases that AdView.
 * Callers show the container returned by init.
 */
package cn.callalin.bitauto.controller;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

public class AdvertController {

    private int adId;
    private AdView adView;
    private AdListener listener;

    public AdvertController(int adId, AdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public View init() {
        adView = new AdView(AppConfig.getContext());
        LinearLayout layoutAdvert = new LinearLayout(AppConfig.getContext());
        // The container starts GONE, and nothing in this class makes it visible.
        layoutAdvert.setVisibility(View.GONE);
        // Uses AbsListView.LayoutParams, the params type a ListView child expects.
        layoutAdvert.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        adView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        layoutAdvert.addView(adView);
        AdOptions.Builder builder = new AdOptions.Builder(adId);
        AdOptions adOptions = builder.build();
        // The load result is reported to the listener given to the constructor.
        AdManager.getInstance().loadAd(adView, adOptions, listener);
        return layoutAdvert;
    }

    public void destroy() {
        // adView is null until init runs, so calling destroy first does nothing.
        if (adView != null) {
            adView.destroy();
        }
    }
}
