/*
 * Each bind tears down the slot's previous AdView. For a non-null model it adds a new one, marks
 * it not loaded and hides the slot until the ad manager reports items for the model's ad id. The
 * listener then shows the slot on load and hides it on dismiss or error.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.presenter;

import android.view.View;

import java.util.List;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.xiaomi.android.wz.home.mvp.model.AdModel;
import cn.callalin.xiaomi.android.wz.home.mvp.view.impl.HomeAdView;

/**
 * Loads a home ad slot's space into a fresh ad view; the slot shows only once the space has
 * items. A null model lets the slot's ad go.
 */
public class AdPresenter extends BasePresenter<HomeAdView, AdModel> {

    private AdView adView;

    public AdPresenter(HomeAdView view) {
        super(view);
    }

    @Override
    public void bind(AdModel model) {
        // The old ad is destroyed and removed first, so repeated binds never stack ad views in the
        // slot.
        if (adView != null) {
            adView.destroy();
            view.removeView(adView);
            adView = null;
        }
        // A null model only clears the old ad; the slot's visibility is left as it was.
        if (model == null) {
            return;
        }
        adView = new AdView(view.getContext());
        view.addView(adView);
        view.setAdView(adView);
        view.setAdLoaded(false);
        // Hidden until onAdLoaded, so an empty or failed space never shows a blank slot.
        view.setVisibility(View.GONE);
        AdOptions options = new AdOptions.Builder(model.getAdType().getAdId()).build();
        AdManager.getInstance().loadAd(adView, options, new AdListener() {
            @Override
            public void onAdDismiss() {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onLeaveApp() {
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                view.setAdLoaded(true);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                view.setVisibility(View.GONE);
            }
        });
    }
}
