/*
 * Vertical LinearLayout that inflates the header layout into itself and looks up its child views
 * once, in the constructor. It holds no data and attaches no listeners: callers reach the buttons,
 * ad view and lists through the getters and fill or wire them. A getter returns null if the layout
 * lacks that id, and a cast fails if a view has a different type.
 */
package cn.callalin.bitauto.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.bitauto.R;

/**
 * Header of the garage's brand list: the bargain, SUV and activity entries, an ad, the daily
 * recommendations and the hot brands under one title.
 */
public class HeaderView extends LinearLayout {
    private View bargainButton;
    private View suvButton;
    private View activityButton;
    private AdView adView;
    private View hotRecommendView;
    private RecyclerView dailyRecommendListView;
    private GridView hotBrandListView;

    public HeaderView(Context context) {
        // Delegates to the two-argument constructor so headers built in code and inflated from XML
        // are set up the same way.
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before inflating so the layout's children stack vertically inside this view.
        setOrientation(VERTICAL);
        inflate(context, R.layout.bitauto__main_header_view, this);
        bargainButton = findViewById(R.id.bargain_button);
        suvButton = findViewById(R.id.suv_button);
        activityButton = findViewById(R.id.activity_button);
        adView = (AdView) findViewById(R.id.ad_view);
        hotRecommendView = findViewById(R.id.hot_recommend_view);
        dailyRecommendListView = (RecyclerView) findViewById(R.id.daily_recommend_list_view);
        hotBrandListView = (GridView) findViewById(R.id.hot_brand_list_view);
    }

    public View getBargainButton() {
        return bargainButton;
    }

    public View getSuvButton() {
        return suvButton;
    }

    public View getActivityButton() {
        return activityButton;
    }

    public AdView getAdView() {
        return adView;
    }

    public View getHotRecommendView() {
        return hotRecommendView;
    }

    public RecyclerView getDailyRecommendListView() {
        return dailyRecommendListView;
    }

    public GridView getHotBrandListView() {
        return hotBrandListView;
    }
}
