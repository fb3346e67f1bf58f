/*
 * Shows an embedded one-money-buy ad section. Construction inflates the layout and restyles the ad
 * view's "more" arrow and text; setData makes the view visible and queues a YiyuangouLoader on
 * ApiExecutor, which calls OneMoneyBuyAdApi. bindResult wraps a non-null ad result in a
 * OneMoneyBuyAdModel with the embedded flag set and hands it to the presenter, while a null
 * result, whether returned by the API or from a failed request, hides the section. Window
 * attachment is tracked in destroyed and exposed through isDestroyed.
 */
package cn.callalin.android.qichetoutiao.lib.discovery.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.callalin.android.butchermall.onemoneybuy.api.OneMoneyBuyAdApi;
import cn.callalin.android.butchermall.onemoneybuy.model.OneMoneyBuyAdModel;
import cn.callalin.android.butchermall.onemoneybuy.presenter.OneMoneyBuyAdPresenter;
import cn.callalin.android.butchermall.onemoneybuy.view.OneMoneyBuyAdView;
import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.Destroyable;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;
import cn.callalin.android.sdk.advert.ad.AdManager;

public class YiyuangouView extends LinearLayout implements Destroyable {

    private OneMoneyBuyAdView adView;
    /**
     * Created on the first non-null result and reused for every later bind.
     */
    private OneMoneyBuyAdPresenter presenter;
    private boolean destroyed;

    public YiyuangouView(Context context) {
        super(context);
        init();
    }

    public YiyuangouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YiyuangouView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor; the inflate must come first because the ad view is looked up
     * among the inflated children.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.toutiao__discovery_tufu_yiyuangou_view, this);
        setOrientation(LinearLayout.VERTICAL);
        adView = (OneMoneyBuyAdView) findViewById(R.id.tt_yiyuangou);
        destroyed = false;

        adView.getMoreArrowView().setImageResource(R.drawable.toutiao__arrow_indicator);
        adView.getMoreTextView().setTextColor(getResources().getColor(R.color.toutiao__text_color_gray));
        adView.getMoreTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        destroyed = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroyed = true;
    }

    /**
     * A null entity hides the view and starts no request; otherwise the entity is only stored as
     * the tag. Each call queues a new loader and so sends a new ad request.
     */
    public void setData(HomeHeaderEntity entity) {
        if (entity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setTag(entity);
        ApiExecutor.execute(new YiyuangouLoader(this));
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * A fresh model is built for each result, while the presenter is kept across calls.
     */
    private void bindResult(AdManager.AdResult result) {
        if (result == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (presenter == null) {
            presenter = new OneMoneyBuyAdPresenter(adView);
        }
        OneMoneyBuyAdModel model = new OneMoneyBuyAdModel();
        model.setAdResult(result);
        model.setEmbedded(true);
        presenter.bind(model);
    }

    private static class YiyuangouLoader extends ApiContextTask {

        public YiyuangouLoader(YiyuangouView view) {
            super(view);
        }

        @Override
        public void onApiSuccess(Object result) {
            applyResult((AdManager.AdResult) result);
        }

        @Override
        public Object request() throws Exception {
            return fetchResult();
        }

        /**
         * Runs as the task's request; a null return reaches bindResult through onApiSuccess and
         * hides the section just as a failure does.
         */
        public AdManager.AdResult fetchResult() throws Exception {
            return new OneMoneyBuyAdApi().loadAdResult();
        }

        public void applyResult(AdManager.AdResult result) {
            ((YiyuangouView) get()).bindResult(result);
        }

        /**
         * Failure is routed to bindResult(null), so the section hides instead of keeping an
         * earlier ad.
         */
        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            ((YiyuangouView) get()).bindResult(null);
        }
    }
}
