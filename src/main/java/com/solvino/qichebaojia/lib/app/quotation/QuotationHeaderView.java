/*
 * Builds the header of a car quotation screen: it inflates a fixed layout, binds its child views,
 * and uses remote config flags to pick which sections exist. initViews asks
 * QuotationHeaderViewPresenter for each section's data, and the presenter answers through the
 * IQuotationHeaderView callbacks, which fill the views and adapters. The tag row and the tag
 * advert share tvTagOne, coordinated by tagAdItem and a Boolean view tag so either may arrive
 * first. Tag clicks push a tracker page keyed by this view's hashCode, which is popped when the
 * window regains focus. The statistics provider is held weakly and set after construction.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarActivity;
import com.solvino.qichebaojia.lib.app.quotation.presenter.QuotationHeaderViewPresenter;
import com.solvino.qichebaojia.lib.app.quotation.view.IQuotationHeaderView;
import com.solvino.qichebaojia.lib.app.scene.SceneDetailActivity;
import com.solvino.qichebaojia.lib.app.specialrecommendation.SpecialRecommendActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.AssetsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePageTracker;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements the view side of the presenter contract; all loading starts in the constructor, so a
 * new instance issues its data and advert requests at once.
 */
public class QuotationHeaderView extends LinearLayout implements IQuotationHeaderView {

    View vChooseCar;
    TextView tvChooseCar;
    View vTagLayout;
    TextView tvTagOne;
    TextView tvTagTwo;
    TextView tvTagThree;
    TextView tvTagFour;
    TextView tvTagFive;
    TextView tvTagSix;
    TextView vTagOneAdLabel;
    View vHistoryDivider;
    FrameLayout layoutHistory;
    TextView tvHistoryTitle;
    RecyclerView rvHistory;
    QuotationHeaderHistoryAdapter historyAdapter;
    HorizontalElementView<EntranceInfo> hevEntrance;

    TextView tvHotBrandTitle;
    HorizontalElementView<BrandEntity> hevHotBrand;

    ViewPager pagerHotSerial;                           // 热门车系
    CirclePageIndicator hotSerialIndicator;
    HotSerialAdapter hotSerialAdapter;

    /**
     * Created in initViews with this view as its callback target; exposed through getPresenter.
     */
    QuotationHeaderViewPresenter presenter;

    AdView adTopBanner;
    /**
     * Tag advert delivered by onGetTagAd; while it is non-null, updateTag shows it in tvTagOne
     * instead of the first tag.
     */
    AdItemHandler tagAdItem;

    public QuotationHeaderView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end in initViews, so inflation, view binding and every presenter request
     * happen during construction, before any caller can run setStatProvicer.
     */
    public QuotationHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Views and adapters are bound before any presenter call, because the presenter's callbacks
     * write straight into these fields.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__quotation_header, this, true);

        adTopBanner = (AdView) findViewById(R.id.ad_quotation_header);

        vChooseCar = findViewById(R.id.layout_quotation_header_choose_car);
        tvChooseCar = (TextView) findViewById(R.id.tv_quotation_header_choose_car);

        vTagLayout = findViewById(R.id.layout_quotation_header_tag_view);
        tvTagOne = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_one);
        tvTagTwo = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_two);
        tvTagThree = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_three);
        tvTagFour = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_four);
        tvTagFive = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_five);
        tvTagSix = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_six);
        vTagOneAdLabel = (TextView) vTagLayout.findViewById(R.id.tv_quotation_header_tag_one_ad_label);

        vHistoryDivider = findViewById(R.id.v_quotation_history_divider);
        layoutHistory = (FrameLayout) findViewById(R.id.layout_quotation_history);
        tvHistoryTitle = (TextView) findViewById(R.id.tv_quotation_header_history_title);
        rvHistory = (RecyclerView) findViewById(R.id.rv_quotation_history);
        // History scrolls horizontally in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHistory.setLayoutManager(manager);
        rvHistory.setItemAnimator(new DefaultItemAnimator());
        historyAdapter = new QuotationHeaderHistoryAdapter(getContext());
        rvHistory.setAdapter(historyAdapter);

        hevEntrance = (HorizontalElementView<EntranceInfo>) findViewById(R.id.hev_quotation_header_entrance);
        tvHotBrandTitle = (TextView) findViewById(R.id.tv_quotation_header_hot_brand_title);
        hevHotBrand = (HorizontalElementView<BrandEntity>) findViewById(R.id.hev_quotation_header_hot_brand);

        pagerHotSerial = (ViewPager) findViewById(R.id.pager_quotation_header_hot_serial);
        hotSerialIndicator = (CirclePageIndicator) findViewById(R.id.v_quotation_header_hot_serial_indicator);
        // Keeps up to two pages on each side of the current hot-series page alive instead of
        // recreating them on swipe.
        pagerHotSerial.setOffscreenPageLimit(2);
        // wefStatProvicer is still null during construction, so the adapter starts without a
        // provider; updateHotSerialList and onHotSerialAd hand it the current reference later.
        hotSerialAdapter = new HotSerialAdapter(wefStatProvicer);
        pagerHotSerial.setAdapter(hotSerialAdapter);
        hotSerialIndicator.setViewPager(pagerHotSerial);

        // Entrance items: the red point is always hidden, the title comes from the data, and the
        // icon loads from iconUrl when that is non-empty, otherwise from the bundled asset
        // "image/" plus localIconUrl.
        hevEntrance.setAdapter(new HorizontalElementView.HEMAdapter<EntranceInfo>() {
            @Override
            public void getView(View convertView, EntranceInfo data, int Position) {
                ImageView ivItemImage = (ImageView) convertView.findViewById(R.id.iv_quotation_header_hev_item_image);
                TextView tvItemTitle = (TextView) convertView.findViewById(R.id.tv_quotation_header_hev_item_title);
                View vRedPoint = convertView.findViewById(R.id.v_quotation_header_hev_item_red_point);
                if (data != null) {
                    vRedPoint.setVisibility(View.INVISIBLE);
                    tvItemTitle.setText(data.getTitle());

                    if (TextUtils.isEmpty(data.getIconUrl())) {
                        // If the asset cannot be decoded, bmp is null and the image view keeps
                        // whatever it already shows.
                        Bitmap bmp = AssetsUtils.getBitmapFromAssets(getContext(), "image/" + data.getLocalIconUrl());
                        if (bmp != null) {
                            ivItemImage.setImageBitmap(bmp);
                        }
                    } else {
                        ImageUtils.displayImage(ivItemImage, data.getIconUrl());
                    }
                }
            }
        });

        // Hot-brand items show the brand name and a square logo loaded from its URL; null items
        // are left untouched.
        hevHotBrand.setAdapter(new HorizontalElementView.HEMAdapter<BrandEntity>() {
            @Override
            public void getView(View convertView, BrandEntity data, int Position) {
                ImageView ivItemImage = (ImageView) convertView.findViewById(R.id.iv_hot_brand_hev_item_image);
                TextView tvItemTitle = (TextView) convertView.findViewById(R.id.tv_hot_brand_hev_item_title);
                if (data != null) {
                    tvItemTitle.setText(data.getName());
                    ImageUtils.displayImageWithSquare(ivItemImage, data.getLogoUrl());
                }
            }
        });

        // The two flags select the layout variant, e.g. showBasicMode false and isAlternative
        // true: entrances are requested, the choose-car link and tags are hidden, and the
        // hot-series pager is loaded.
        boolean showBasicMode = RemoteConfigValueProvider.getInstance().showBasicMode();
        boolean isAlternative = RemoteConfigValueProvider.getInstance().serialCarEntranceAlternative();

        presenter = new QuotationHeaderViewPresenter(getStatProvider(), this);
        // In basic mode the entrance row is hidden and never requested here.
        if (showBasicMode) {
            hevEntrance.setVisibility(View.GONE);
        } else {
            presenter.getEntrance();
        }

        // Tags and the car count are requested only when neither flag is set; otherwise both
        // sections are hidden and their requests skipped.
        if (showBasicMode || isAlternative) {
            vChooseCar.setVisibility(View.GONE);
            vTagLayout.setVisibility(GONE);
        } else {
            presenter.getTagsByPriceKey(PriceRange.getCurrentPriceRange().toKey());
            presenter.getChooseCarCount();
        }

        // Hot brands are requested in every mode, using the same current price-range key as the
        // tag and hot-series requests.
        presenter.getHotBrandListByPriceKey(PriceRange.getCurrentPriceRange().toKey());

        // The alternative variant retitles the brand section, loads hot series and drops the brand
        // row's bottom margin; any other variant hides the pager and its indicator.
        if (isAlternative) {
            tvHotBrandTitle.setText("猜你喜欢");

            // 获取热门车系
            presenter.getHotSerialListByPriceKey(PriceRange.getCurrentPriceRange().toKey());
            // Layout params carry a bottom margin only when the parent supplies
            // MarginLayoutParams; setting them back applies the change.
            if (hevHotBrand.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) hevHotBrand.getLayoutParams();
                marginLayoutParams.bottomMargin = 0;
                hevHotBrand.setLayoutParams(marginLayoutParams);
            }
        } else {
            pagerHotSerial.setVisibility(View.GONE);
            hotSerialIndicator.setVisibility(View.GONE);
        }

        presenter.getBrowsingHistory();

        // Advert requests depend only on showAdvert: the top banner always, then the hot-series
        // advert in the alternative variant or the tag advert otherwise.
        if (RemoteConfigValueProvider.getInstance().showAdvert()) {
            presenter.getTopBannerAd(adTopBanner);
            if (isAlternative) {
                presenter.getHotSerialAd();
            } else {
                presenter.getTagAd();
            }
        }
    }

    @Override
    public void updateEntrance(List<EntranceInfo> entranceList) {
        if (!CollectionUtils.isEmpty(entranceList)) {
            hevEntrance.setmHorizontalCount(entranceList.size());
            hevEntrance.setData(entranceList);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus){
        super.onWindowFocusChanged(hasWindowFocus);
        if(hasWindowFocus){
            OrderEntrancePageTracker.getInstance().popPage(hashCode());
        }
    }

    @Override
    public void updateTag(final List<EntranceInfo> tagList) {
        if (tagList != null) {
            try {
                // With an advert present, tvTagOne belongs to the advert; showTagAD does nothing
                // if it already ran, so calling it again here cannot refire the view statistic.
                if (tagAdItem != null) {
                    showTagAD();
                } else {
                    // Clearing the tag resets the advert marker so a later onGetTagAd can still
                    // take over tvTagOne.
                    tvTagOne.setTag(null);

                    tvTagOne.setText(tagList.get(0).getTitle());
                    tvTagOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String condition = tagList.get(0).getValue();
                            boolean fromRecommend = true;
                            ConditionSelectCarActivity.launch(v.getContext(), condition, fromRecommend);

                            PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
                            propertiesBuilder.putIfNotEmpty("condition", condition);
                            // The pushed page is popped in onWindowFocusChanged once the window
                            // regains focus.
                            OrderEntrancePageTracker.getInstance().pushPage(
                                    QuotationHeaderView.this.hashCode(),
                                    "车型库选车标签",
                                    "cxkxcbq");

                            UserBehaviorStatisticsUtils.onEvent(
                                    getStatProvider(),
                                    "点击选车标签",
                                    propertiesBuilder.buildProperties());
                        }
                    });

                    vTagOneAdLabel.setVisibility(GONE);
                }

                // Tags two to six are bound whether or not the first slot shows an advert.
                tvTagTwo.setText(tagList.get(1).getTitle());
                tvTagTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String condition = tagList.get(1).getValue();
                        boolean fromRecommend = true;
                        ConditionSelectCarActivity.launch(v.getContext(), condition, fromRecommend);

                        PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
                        propertiesBuilder.putIfNotEmpty("condition", condition);
                        OrderEntrancePageTracker.getInstance().pushPage(
                                QuotationHeaderView.this.hashCode(),
                                "车型库选车标签",
                                "cxkxcbq");

                        UserBehaviorStatisticsUtils.onEvent(
                                getStatProvider(),
                                "点击选车标签",
                                propertiesBuilder.buildProperties());
                    }
                });

                // Unlike the first two tags, this passes the whole entry and launches from
                // CallalinConfig.getCurrentActivity() rather than the clicked view's context; its
                // event records the title under "tag" instead of the value under "condition".
                tvTagThree.setText(tagList.get(2).getTitle());
                tvTagThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EntranceInfo entranceInfo = tagList.get(2);
                        SpecialRecommendActivity.launch(CallalinConfig.getCurrentActivity(), entranceInfo);

                        PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
                        propertiesBuilder.putIfNotEmpty("tag", entranceInfo.getTitle());
                        OrderEntrancePageTracker.getInstance().pushPage(
                                QuotationHeaderView.this.hashCode(),
                                "车型库选车标签",
                                "cxkxcbq");

                        UserBehaviorStatisticsUtils.onEvent(
                                getStatProvider(),
                                "点击选车标签",
                                propertiesBuilder.buildProperties());
                    }
                });

                tvTagFour.setText(tagList.get(3).getTitle());
                tvTagFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EntranceInfo entranceInfo = tagList.get(3);
                        SpecialRecommendActivity.launch(CallalinConfig.getCurrentActivity(), entranceInfo);

                        PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
                        propertiesBuilder.putIfNotEmpty("tag", entranceInfo.getTitle());
                        OrderEntrancePageTracker.getInstance().pushPage(
                                QuotationHeaderView.this.hashCode(),
                                "车型库选车标签",
                                "cxkxcbq");

                        UserBehaviorStatisticsUtils.onEvent(
                                getStatProvider(),
                                "点击选车标签",
                                propertiesBuilder.buildProperties());
                    }
                });

                tvTagFive.setText(tagList.get(4).getTitle());
                tvTagFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EntranceInfo entranceInfo = tagList.get(4);
                        // The scene detail screen gets the tag's title and value plus a fixed 0.
                        SceneDetailActivity.launch(CallalinConfig.getCurrentActivity(), entranceInfo.getTitle(), entranceInfo.getValue(), 0);

                        PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
                        propertiesBuilder.putIfNotEmpty("tag", entranceInfo.getTitle());
                        OrderEntrancePageTracker.getInstance().pushPage(
                                QuotationHeaderView.this.hashCode(),
                                "车型库选车标签",
                                "cxkxcbq");

                        UserBehaviorStatisticsUtils.onEvent(
                                getStatProvider(),
                                "点击选车标签",
                                propertiesBuilder.buildProperties());
                    }
                });

                tvTagSix.setText(tagList.get(5).getTitle());
                tvTagSix.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EntranceInfo entranceInfo = tagList.get(5);
                        SceneDetailActivity.launch(CallalinConfig.getCurrentActivity(), entranceInfo.getTitle(), entranceInfo.getValue(), 0);

                        PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
                        propertiesBuilder.putIfNotEmpty("tag", entranceInfo.getTitle());
                        OrderEntrancePageTracker.getInstance().pushPage(
                                QuotationHeaderView.this.hashCode(),
                                "车型库选车标签",
                                "cxkxcbq");

                        UserBehaviorStatisticsUtils.onEvent(
                                getStatProvider(),
                                "点击选车标签",
                                propertiesBuilder.buildProperties());
                    }
                });
            } catch (Exception e) {
                // A short list stops binding at the first missing index, e.g. four tags set slots
                // one to four, and slots five and six keep their earlier text and listeners; a
                // null element stops binding the same way.
                LogUtils.d("Exception", e);
            }
        }
    }

    @Override
    public void updateChooseCarCount(CarCountByConditionEntity data) {
        if (data != null && data.getCarCount() > 0) {
            tvChooseCar.setText("条件选车(" + data.getCarCount() + " 车型)");
        }
    }

    @Override
    public void updateBrandList(List<BrandEntity> brandList) {
        if (brandList != null) {
            boolean isAlternative = RemoteConfigValueProvider.getInstance().serialCarEntranceAlternative();
            List<BrandEntity> data;
            if(isAlternative && McbdUtils.size(brandList) > 5){
                data = brandList.subList(0, 5);
            }else {
                data = brandList;
            }
            hevHotBrand.setData(data);
        }
    }

    @Override
    public void updateHotSerialList(List<SerialEntity> data) {
        if (hotSerialAdapter != null) {
            hotSerialAdapter.setWefStatProvider(wefStatProvicer);
            hotSerialAdapter.setSerialList(data);
        }
    }

    @Override
    public void updateHistoryList(List<SerialEntity> historyList) {
        if (CollectionUtils.isEmpty(historyList)) {
            vHistoryDivider.setVisibility(GONE);
            layoutHistory.setVisibility(GONE);
            tvHistoryTitle.setVisibility(GONE);
        } else {
            vHistoryDivider.setVisibility(View.VISIBLE);
            layoutHistory.setVisibility(VISIBLE);
            tvHistoryTitle.setVisibility(VISIBLE);

            historyAdapter.setData(historyList);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetTopBannerAd() {
        if (adTopBanner != null) {
            adTopBanner.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onGetTagAd(AdItemHandler adItemHandler) {
        this.tagAdItem = adItemHandler;
        if (this.tagAdItem != null && tvTagOne != null) {
            showTagAD();
        }
    }

    @Override
    public void onHotSerialAd(AdItemHandler adItemHandler) {
        if (hotSerialAdapter != null) {
            hotSerialAdapter.setWefStatProvider(wefStatProvicer);
            hotSerialAdapter.setHotSerialAdItem(adItemHandler);
        }
    }

    /**
     * A Boolean view tag on tvTagOne marks the advert as applied, so the view statistic fires once
     * however often this runs; updateTag clears the mark only when no advert is set. It replaces
     * tvTagOne's text and listener with the advert's and shows the advert label only when that is
     * non-empty.
     */
    private void showTagAD() {
        if (!(tvTagOne.getTag() instanceof Boolean)) {
            tvTagOne.setTag(true);
            tagAdItem.fireViewStatisticAndMark();
            tvTagOne.setText(tagAdItem.getAdTitle());
            tvTagOne.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click fires the advert's click statistic and logs an advert click with its
                    // click URL.
                    tagAdItem.fireClickStatistic();
                    UserBehaviorStatisticsUtils.onEventClickAd(getStatProvider(), tagAdItem.getClickUrl());
                }
            });

            vTagOneAdLabel.setText(tagAdItem.getLabel());
            vTagOneAdLabel.setVisibility(TextUtils.isEmpty(tagAdItem.getLabel()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The accessors below expose the bound presenter, views and adapters to the code that owns
     * this header.
     */
    public QuotationHeaderViewPresenter getPresenter() {
        return presenter;
    }

    public View getvChooseCar() {
        return vChooseCar;
    }

    public TextView getTvChooseCar() {
        return tvChooseCar;
    }

    public TextView getTvTagOne() {
        return tvTagOne;
    }

    public TextView getTvTagTwo() {
        return tvTagTwo;
    }

    public TextView getTvTagThree() {
        return tvTagThree;
    }

    public TextView getTvTagFour() {
        return tvTagFour;
    }

    public TextView getTvTagFive() {
        return tvTagFive;
    }

    public TextView getTvTagSix() {
        return tvTagSix;
    }

    public HorizontalElementView<EntranceInfo> getHevEntrance() {
        return hevEntrance;
    }

    public HorizontalElementView<BrandEntity> getHevHotBrand() {
        return hevHotBrand;
    }

    public QuotationHeaderHistoryAdapter getHistoryAdapter() {
        return historyAdapter;
    }

    //--------------- 统计追踪相关 ----------------
    WeakReference<UserBehaviorStatProviderA> wefStatProvicer;

    /**
     * Called after construction; only a weak reference is kept, so this view does not keep the
     * provider alive.
     */
    public void setStatProvicer(UserBehaviorStatProviderA statProvicer){
        wefStatProvicer = new WeakReference<>(statProvicer);
    }

    /**
     * Returns null before setStatProvicer is called or after the provider has been
     * garbage-collected; click and advert statistics pass this result through as it is.
     */
    private UserBehaviorStatProviderA getStatProvider(){
        return (wefStatProvicer == null) ? null : wefStatProvicer.get();
    }
}
