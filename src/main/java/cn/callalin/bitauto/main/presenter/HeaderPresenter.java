/*
 * Drives a page header. preBind attaches click handlers and adapters to the view's buttons and
 * lists, and bind then fills them from a HeaderModel. preBind must run before bind, because bind
 * writes into the adapters that preBind creates. Each bind also requests an ad for the view's ad
 * slot, showing or hiding the slot as the ad loads, fails or is dismissed. Hot brand taps go to an
 * optional HeaderListener, while daily recommendation taps open either a serial page or an in-app
 * web page.
 */
package cn.callalin.bitauto.main.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.adapter.HotBrandAdapter;
import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.clue.bargain.BargainActivity;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.main.adapter.DailyRecommendAdapter;
import cn.callalin.bitauto.main.model.HeaderModel;
import cn.callalin.bitauto.main.view.HeaderView;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.suv.SuvActivity;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.List;

public class HeaderPresenter extends BitautoBasePresenter<HeaderView, HeaderModel> {
    private DailyRecommendAdapter dailyRecommendAdapter;
    HotBrandAdapter hotBrandAdapter;
    /**
     * Optional receiver for hot brand taps; while it is null, those taps do nothing.
     */
    HeaderListener headerListener;

    public HeaderPresenter(HeaderView view) {
        super(view);
    }

    /**
     * Lets the host decide what a hot brand choice does; the presenter does no brand navigation
     * itself.
     */
    public interface HeaderListener {
        void onHotBrandItemClick(BrandEntity brand);
    }

    /**
     * Attaches listeners and adapters once; the hot brand list starts hidden until bind finds
     * brand data.
     */
    @Override
    public void preBind() {
        // Each of the three buttons records a statistics event, then opens its destination.
        view.getBargainButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "车库-帮您砍价");
                startActivity(BargainActivity.newIntent(getActivity()));
            }
        });
        view.getSuvButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "车库-SUV");
                startActivity(SuvActivity.newIntent(getActivity()));
            }
        });
        view.getActivityButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转车库活动专区
                StatisticsUtil.onEvent(getActivity(), "车库-活动专区");
                WebViewUtils.open(getActivity(), "http://partner.example/activity/?shareKey=activity", null);
            }
        });

        // Created here rather than in bind, so repeated binds reuse one adapter and only replace
        // its data.
        dailyRecommendAdapter = new DailyRecommendAdapter(getActivity());
        dailyRecommendAdapter.setOnItemClickListener(new DailyRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SerialEntity serialEntity) {
                // An entry without an advert URL opens the serial detail page; an entry with one
                // is treated as a promotion and opened in the web view.
                if (StringUtils.isEmpty(serialEntity.getAdvertUrl())) {
                    StatisticsUtil.onEvent(getActivity(), "每日推荐");
                    Intent intent = SerialActivity.newIntent(getActivity(), serialEntity.getCsID(), false);
                    startActivity(intent);
                } else {
                    // Marks in the shared Constant singleton that the user came in through the
                    // daily recommendation and increments the entry count before the page opens.
                    Constant.instance().SECOND_ENTRANCE = SecondEntrance.DAILY_RECOMMEND;
                    Constant.instance().SECOND_ENTRANCE_TIMES++;

                    // The extras set the advert URL as the base address, turn hash parameter
                    // joining off, use the brand name as the default title, show progress and keep
                    // the right button visible.
                    Intent intent = new Intent(getActivity(), HTML5WebView.class);
                    intent.putExtra("baseURL", serialEntity.getAdvertUrl());
                    intent.putExtra("useHashConnectParams", false);
                    intent.putExtra("defaultTitle", serialEntity.getCBName());
                    intent.putExtra("showProgress", true);
                    intent.putExtra("hideRightButton", false);
                    startActivity(intent);
                }
            }
        });
        // A horizontal layout makes the recommendations a sideways-scrolling strip.
        view.getDailyRecommendListView().setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        view.getDailyRecommendListView().setAdapter(dailyRecommendAdapter);
        view.setVisibility(View.GONE);

        hotBrandAdapter = new HotBrandAdapter(getActivity());
        view.getHotBrandListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (hotBrandAdapter == null) return;

                if (headerListener != null) {
                    // getItem(position) supplies the brand in the tapped row.
                    headerListener.onHotBrandItemClick(hotBrandAdapter.getItem(position));
                }
            }
        });
        view.getHotBrandListView().setAdapter(hotBrandAdapter);
        view.getHotBrandListView().setVisibility(View.GONE);
    }

    /**
     * Model may be null, and then both lists are hidden; each call also starts a new ad request.
     */
    @Override
    public void bind(HeaderModel model) {
        // The ad slot becomes visible only when an ad arrives, and it is hidden again on error or
        // dismissal.
        AdOptions.Builder builder = new AdOptions.Builder(88);
        AdManager.getInstance().loadAd(view.getAdView(), builder.build(), new AdListener() {
            @Override
            public void onAdDismiss() {
                view.getAdView().setVisibility(View.GONE);
            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                view.getAdView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                view.getAdView().setVisibility(View.GONE);
            }
        });

        // With data, the strip is shown and its adapter refreshed; otherwise the strip is hidden
        // so that no empty strip stays on screen.
        if (model != null && CollectionUtils.isNotEmpty(model.getDailyRecommendData())) {
            view.getDailyRecommendListView().setVisibility(View.VISIBLE);
            dailyRecommendAdapter.setData(model.getDailyRecommendData());
            dailyRecommendAdapter.notifyDataSetChanged();
        } else {
            view.getDailyRecommendListView().setVisibility(View.GONE);
        }
        // Same rule for hot brands: new data refreshes the adapter and shows the list, and no data
        // hides it.
        if (model != null && CollectionUtils.isNotEmpty(model.getBrandData())) {
            hotBrandAdapter.setData(model.getBrandData());
            hotBrandAdapter.notifyDataSetChanged();
            view.getHotBrandListView().setVisibility(View.VISIBLE);
        } else {
            view.getHotBrandListView().setVisibility(View.GONE);
        }

        // The hot recommendation container is hidden only when both lists are hidden; for example,
        // no daily data but three brands leaves it visible. This must follow the two branches
        // above, because it reads the visibility they set.
        view.getHotRecommendView().setVisibility((view.getDailyRecommendListView().getVisibility() == View.GONE &&
                view.getHotBrandListView().getVisibility() == View.GONE) ? View.GONE : View.VISIBLE);
    }

    /**
     * Can be set before or after preBind, since the click handler reads this field at tap time.
     */
    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }
}
