/*
 * Builds the home page header from three ad slots, a car card, a styled load-more hint, a dial
 * grid and a community fragment. Once inflated, it creates one AdPresenter per ad view and binds
 * their models, wraps the car card in a CarCardPresenter, sets the hint text and asks AdLoader for
 * dial content. Each TopView car method becomes a CarCardModel bound to carCardPresenter, the type
 * of model being chosen by which constructor is used. addCommunityFragment must run before
 * refreshAll, because refreshAll calls communityFragment, which is null until then.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import community.CommunityFragment;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.controller.WzController;
import cn.callalin.xiaomi.android.wz.home.DialView;
import cn.callalin.xiaomi.android.wz.home.mvp.model.AdModel;
import cn.callalin.xiaomi.android.wz.home.mvp.model.CarCardModel;
import cn.callalin.xiaomi.android.wz.home.mvp.presenter.AdPresenter;
import cn.callalin.xiaomi.android.wz.home.mvp.presenter.CarCardPresenter;
import cn.callalin.xiaomi.android.wz.home.mvp.view.TopView;
import cn.callalin.xiaomi.android.wz.provider.AdLoader;
import cn.callalin.xiaomi.android.wz.provider.AdProvider;

public class HomeTopView extends LinearLayout implements TopView {

    private CarCardPresenter carCardPresenter;

    private AdPresenter bannerAdPresenter;
    private AdPresenter ad89Presenter;
    private AdPresenter ad90Presenter;
    private CommunityFragment communityFragment;

    public HomeTopView(Context context) {
        super(context);
    }

    public HomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root must be a HomeTopView, or the cast throws ClassCastException.
     */
    public static HomeTopView create(Context context) {
        return (HomeTopView) ViewUtils.inflate(context, R.layout.view_home_top);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the children exist. initAdViews binds the ads right away, so they start
        // loading during inflation.
        initAdViews();
        initCarCard();
        initLoadMoreText();
        initDial();
    }

    public void initAdViews() {
        HomeAdView adBanner = (HomeAdView) findViewById(R.id.view_ad_banner);
        bannerAdPresenter = new AdPresenter(adBanner);

        HomeAdView ad89View = (HomeAdView) findViewById(R.id.view_ad89);
        ad89Presenter = new AdPresenter(ad89View);

        HomeAdView ad90View = (HomeAdView) findViewById(R.id.view_ad90);
        ad90Presenter = new AdPresenter(ad90View);

        loadAds();
    }

    private void loadAds() {
        // Each call builds new AdModel objects, so a refreshAll rebinds fresh models instead of
        // reusing old ones.
        bannerAdPresenter.bind(new AdModel(AdProvider.AdType.HOME_BANNER));
        ad89Presenter.bind(new AdModel(AdProvider.AdType.HOME_AD89));
        ad90Presenter.bind(new AdModel(AdProvider.AdType.HOME_AD90));
    }

    private void initCarCard() {
        HomeCarCardView view = (HomeCarCardView) findViewById(R.id.view_car_card);
        carCardPresenter = new CarCardPresenter(view);
    }

    private void initDial() {
        final DialView dialView = (DialView) findViewById(R.id.grid_view);
        // The dial is filled through AdCallback, which is given both this view and the dial view.
        AdLoader.load(new AdCallback(this, dialView));
    }

    private void initLoadMoreText() {
        TextView textView = (TextView) findViewById(R.id.tv_load_more);
        // Html.fromHtml turns the font tags into colour spans: grey text around a blue highlighted
        // phrase.
        textView.setText(Html.fromHtml("<font color=\"#999999\">继续向下滑动,会有</font><font color=\"#4ac3ff\">更多精彩内容</font><font color=\"#999999\">哦！"));
    }

    @Override
    public void hideCarCard() {
        // Binds the same kind of model as reloadCards: a CarCardModel built with false.
        carCardPresenter.bind(new CarCardModel(false));
    }

    @Override
    public void showCarCard() {
        carCardPresenter.bind(new CarCardModel(true));
    }

    @Override
    public void showTip(View targetView, WzController controller) {
        // The view and controller go to the car card, which decides from its own conditions
        // whether to show the tip.
        carCardPresenter.bind(new CarCardModel(targetView, controller));
    }

    @Override
    public void updateCar(ApReturnedResultItem item) {
        carCardPresenter.bind(new CarCardModel(item));
    }

    @Override
    public void reloadCards() {
        carCardPresenter.bind(new CarCardModel(false));
    }

    @Override
    public void hideLoadMore() {
        findViewById(R.id.tv_load_more).setVisibility(GONE);
    }

    @Override
    public void refreshAll() {
        // Throws NullPointerException unless addCommunityFragment has already run.
        communityFragment.update();
        loadAds();
        reloadCards();
    }

    @Override
    public void showDailyMore() {
        findViewById(R.id.rl_daily_more).setVisibility(VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Binds null to each of the three ad presenters; the car card presenter is not touched
        // here.
        bannerAdPresenter.bind(null);
        ad89Presenter.bind(null);
        ad90Presenter.bind(null);
    }

    @Override
    public View getView() {
        return this;
    }

    public void addCommunityFragment(Fragment fragment) {
        // Each call creates a new fragment and replaces whatever the community container holds,
        // using the child fragment manager of the given fragment. commit() schedules the
        // transaction rather than running it at once.
        communityFragment = new CommunityFragment();
        fragment.getChildFragmentManager().beginTransaction().replace(R.id.layout_community, communityFragment).commit();
    }
}
