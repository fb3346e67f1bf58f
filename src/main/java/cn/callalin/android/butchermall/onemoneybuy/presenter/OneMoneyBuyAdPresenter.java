/*
 * Renders a OneMoneyBuyAdModel into OneMoneyBuyAdView: it switches the spacing views and hands the
 * ad to AdManager for display.
 */
package cn.callalin.android.butchermall.onemoneybuy.presenter;

import android.view.View;

import cn.callalin.android.butchermall.base.mvp.presenter.MvpPresenter;
import cn.callalin.android.butchermall.onemoneybuy.api.OneMoneyBuyAdApi;
import cn.callalin.android.butchermall.onemoneybuy.model.OneMoneyBuyAdModel;
import cn.callalin.android.butchermall.onemoneybuy.view.OneMoneyBuyAdView;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;

/**
 * Shows a loaded one-money-buy ad in its view; embedded, the view drops its own spacing above and
 * its line below.
 */
public class OneMoneyBuyAdPresenter extends MvpPresenter<OneMoneyBuyAdView, OneMoneyBuyAdModel> {

    public OneMoneyBuyAdPresenter(OneMoneyBuyAdView view) {
        super(view);
    }

    @Override
    public void bind(OneMoneyBuyAdModel model) {
        // GONE is used rather than INVISIBLE, so an embedded ad gives no room to the hidden space
        // or line.
        view.getTopSpaceView().setVisibility(model.isEmbedded() ? View.GONE : View.VISIBLE);
        view.getBottomLineView().setVisibility(model.isEmbedded() ? View.GONE : View.VISIBLE);
        // A missing result passes a null ad to AdManager. The options are the same ones used when
        // loading, and no listener is attached.
        AdManager.getInstance().loadAd(view.getAdView(),
                model.getAdResult() == null ? null : model.getAdResult().getAd(),
                OneMoneyBuyAdApi.adOptions(), (AdListener) null);
    }
}
