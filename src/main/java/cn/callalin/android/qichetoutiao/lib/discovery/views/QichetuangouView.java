/*
 * Shows a group-buy promotion section whose contents come from a recommendation request for the
 * last known city, bound into an inflated promotion panel. Construction inflates the layout and
 * restyles the panel's title and "more" label. setData makes the view visible, stores the entity
 * as its tag and queues a QichetuangouLoader on ApiExecutor. The loader calls HomeRecommendApi
 * with the city code and a resource-defined app id, then passes the result, or null on failure, to
 * bindResult, which hides the section when nothing usable came back.
 */
package cn.callalin.android.qichetoutiao.lib.discovery.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.butchermall.api.HomeRecommendApi;
import cn.callalin.android.butchermall.api.bean.HomeRecommendResult;
import cn.callalin.android.butchermall.promotions.presenter.SpecialGroupPromotionPresenter;
import cn.callalin.android.butchermall.promotions.view.SpecialGroupPromotionPanelMoreTopView;
import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.Destroyable;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;
import cn.callalin.android.core.utils.DisplayUtils;

public class QichetuangouView extends LinearLayout implements Destroyable {

    private SpecialGroupPromotionPanelMoreTopView promotionPanel;
    /**
     * False after init and after each attach to a window, true after detach; isDestroyed reports
     * it for the Destroyable contract.
     */
    private boolean destroyed;

    public QichetuangouView(Context context) {
        super(context);
        init();
    }

    public QichetuangouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QichetuangouView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor; the inflate has to come before findViewById because the panel
     * is a child of the inflated layout.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.toutiao__discovery_tufu_qichetuangou_view, this);
        setOrientation(LinearLayout.VERTICAL);
        promotionPanel = (SpecialGroupPromotionPanelMoreTopView) findViewById(R.id.tt_qichetuangou);
        destroyed = false;

        promotionPanel.getSectionTitleView().setTextColor(getResources().getColor(R.color.toutiao__text_color_light_gray));
        promotionPanel.getSectionTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // The cast chain assumes the more view's first child is a ViewGroup whose second child is
        // a TextView; any other structure throws a ClassCastException or NullPointerException
        // here, which is caught and logged so construction still finishes with the label left
        // unstyled.
        try {
            // Restyle the label nested inside the panel's "more" view
            TextView moreTextView = (TextView) ((ViewGroup) ((ViewGroup) promotionPanel.getMoreView()).getChildAt(0)).getChildAt(1);
            moreTextView.setTextColor(getResources().getColor(R.color.toutiao__text_color_gray));
            moreTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            moreTextView.setText("更多");
            Drawable drawable = getResources().getDrawable(R.drawable.tufu__one_money_more_arrow);
            // Sets a 5 dp gap, converted to pixels, between the label text and the arrow drawn on
            // its right.
            moreTextView.setCompoundDrawablePadding(DisplayUtils.dipToPx(5));
            moreTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } catch (Throwable e) {
            LogUtils.e("YiyuangouView", e.getMessage());
        }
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
     * the tag, not read. Each call queues a new loader, so repeated calls send repeated requests.
     */
    public void setData(HomeHeaderEntity entity) {
        if (entity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setTag(entity);
        ApiExecutor.execute(new QichetuangouLoader(this));
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Hides the section both for a null result (failure or empty response) and for an empty item
     * list; a new presenter is created on every bind.
     */
    private void bindResult(HomeRecommendResult result) {
        if (result == null || CollectionUtils.isEmpty(result.getItemList())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        new SpecialGroupPromotionPresenter(promotionPanel).bind(result);
    }

    /**
     * Static class, so it holds no implicit reference to the outer view. The view is reached only
     * through get().
     */
    private static class QichetuangouLoader extends ApiContextTask {

        /**
         * Read once per loader from R.integer.qichetuangou_app through the application context
         * from AppConfig, not the view's context.
         */
        private final int appId;

        public QichetuangouLoader(QichetuangouView view) {
            super(view);
            appId = AppConfig.getContext()
                    .getResources()
                    .getInteger(R.integer.qichetuangou_app);
        }

        @Override
        public void onApiSuccess(Object result) {
            applyResult((HomeRecommendResult) result);
        }

        @Override
        public Object request() throws Exception {
            return fetchResult();
        }

        public HomeRecommendResult fetchResult() throws Exception {
            // With no last known location the city code is null, and that null is passed on to
            // HomeRecommendApi unchanged.
            String cityCode = LocationManager.getLastLocation() != null ? LocationManager.getLastLocation().getCityCode() : null;
            return new HomeRecommendApi(cityCode, appId).getRecommendResult();
        }

        public void applyResult(HomeRecommendResult result) {
            ((QichetuangouView) get()).bindResult(result);
        }

        /**
         * Failure is routed to bindResult(null) so the section hides rather than keeping whatever
         * it showed before.
         */
        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            ((QichetuangouView) get()).bindResult(null);
        }
    }
}
