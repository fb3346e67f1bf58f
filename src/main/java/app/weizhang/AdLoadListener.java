/*
 * Makes the fragment's ad view visible once ads load; dismissal, leaving the app and errors are
 * ignored, so after a failure the ad view keeps whatever visibility it had.
 */
package app.weizhang;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import cn.callalin.android.sdk.advert.ad.AdListener;

import app.insurance.WeizhangFragment;

import java.util.List;

public class AdLoadListener implements AdListener {
    public final WeizhangInfoPresenter presenter;

    public AdLoadListener(WeizhangInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
        // The fragment is read from the presenter when the callback fires, not stored here.
        WeizhangFragment view = WeizhangInfoPresenter.getFragment(presenter);

        view.getAdView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdDismiss() {

    }

    @Override
    public void onLeaveApp() {

    }

    @Override
    public void onReceiveError(Throwable e) {

    }
}
