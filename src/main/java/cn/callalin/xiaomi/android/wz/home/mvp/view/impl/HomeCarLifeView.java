/*
 * Home-screen car service strip with one large ad block on the left and up to four small ad slots
 * on the right. updateView starts two independent background loads, and each posts its result back
 * to the UI thread. There bindLeftAds fills the large block from the first ad, and bindRightAds
 * fills the slots in list order. Each bound ad gets a click listener that fires its click
 * statistic, and its view statistic is fired once at bind time. Views are looked up once in
 * initView, so the bind methods rely on construction having finished.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.RedDotInfo;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.provider.AdProvider;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeCarLifeView extends LinearLayout {
    private View leftAdLayout;
    private TextView leftAdTitle;
    private TextView leftAdContent;
    private CallalinImageView imageView;

    private TextView ad1Title;
    private TextView ad1Content;
    private TextView ad2Title;
    private TextView ad2Content;
    private TextView ad3Title;
    private TextView ad3Content;
    private TextView ad4Title;
    private TextView ad4Content;
    private View adLayout1;
    private View adLayout2;
    private View adLayout3;
    private View adLayout4;
    private View redView;
    private View redDot1;
    private View redDot2;
    private View redDot3;
    private View redDot4;

    public HomeCarLifeView(Context context) {
        super(context);
        initView();
    }

    public HomeCarLifeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeCarLifeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        View.inflate(getContext(), R.layout.view_home_ad_car_service, this);
        leftAdTitle = (TextView) findViewById(R.id.tv_left_ad_title);
        leftAdContent = (TextView) findViewById(R.id.tv_left_ad_content);
        ad1Title = (TextView) findViewById(R.id.tv_left_ad_1_title);
        ad1Content = (TextView) findViewById(R.id.tv_left_ad_1_content);
        ad2Title = (TextView) findViewById(R.id.tv_left_ad_2_title);
        ad2Content = (TextView) findViewById(R.id.tv_left_ad_2_content);
        ad3Title = (TextView) findViewById(R.id.tv_left_ad_3_title);
        ad3Content = (TextView) findViewById(R.id.tv_left_ad_3_content);
        ad4Title = (TextView) findViewById(R.id.tv_left_ad_4_title);
        ad4Content = (TextView) findViewById(R.id.tv_left_ad_4_content);
        imageView = (CallalinImageView) findViewById(R.id.tv_left_ad_image);
        leftAdLayout = findViewById(R.id.ll_layout);
        adLayout1 = findViewById(R.id.ll_layout_1);
        adLayout2 = findViewById(R.id.ll_layout_2);
        adLayout3 = findViewById(R.id.ll_layout_3);
        adLayout4 = findViewById(R.id.ll_layout_4);
        redView = findViewById(R.id.view_red);
        redDot1 = findViewById(R.id.view_red_1);
        redDot2 = findViewById(R.id.view_red_2);
        redDot3 = findViewById(R.id.view_red_3);
        redDot4 = findViewById(R.id.view_red_4);
    }

    /**
     * Requires a non-null list with at least one element: only ads.get(0) is shown, the rest are
     * ignored, and an empty list throws. The image is loaded only when the ad has images;
     * otherwise the image view keeps what it had.
     */
    public void bindLeftAds(List<AdItemHandler> ads) {
        final AdItemHandler adItem = ads.get(0);
        leftAdTitle.setText(adItem.getAdTitle());
        leftAdContent.setText(adItem.getAdDescription());
        if (CollectionUtils.isNotEmpty(adItem.getAdImages())) {
            imageView.loadNetWorkImage(adItem.getAdImages().get(0).getImage(), R.drawable.ic_default_white);
        }

        leftAdLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adItem.fireClickStatistic();
            }
        });
        // The ad is counted as viewed when it is bound, and each call to bindLeftAds fires this
        // again.
        adItem.fireViewStatisticAndMark();
        RedDotInfo redDotInfo = adItem.getRedDotInfo();
        if (redDotInfo != null && StringUtils.isEmpty(redDotInfo.getText())) {
        }
    }

    /**
     * Shared by the four right-hand slots; a null item leaves that slot's texts and listener
     * untouched. It uses the ad text, whereas the left block uses the description.
     */
    private void bindAdItem(final AdItemHandler adItem, TextView adTitle, TextView adContent, View layout, View dot) {
        if (adItem != null) {
            adTitle.setText(adItem.getAdTitle());
            adContent.setText(adItem.getAdText());
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adItem.fireClickStatistic();
                }
            });
            adItem.fireViewStatisticAndMark();
            RedDotInfo redDotInfo = adItem.getRedDotInfo();
            if (redDotInfo != null && StringUtils.isEmpty(redDotInfo.getText())) {
            }
        }
    }

    /**
     * Binds slots by position. For example, a list of two fills slots 1 and 2 and leaves 3 and 4
     * as they were; entries past the fourth are ignored, and a null list changes nothing.
     */
    public void bindRightAds(List<AdItemHandler> ads) {
        if (ads != null) {
            if (ads.size() > 0) {
                bindAdItem(ads.get(0), ad1Title, ad1Content, adLayout1, redDot1);
            }
            if (ads.size() > 1) {
                bindAdItem(ads.get(1), ad2Title, ad2Content, adLayout2, redDot2);
            }
            if (ads.size() > 2) {
                bindAdItem(ads.get(2), ad3Title, ad3Content, adLayout3, redDot3);
            }
            if (ads.size() > 3) {
                bindAdItem(ads.get(3), ad4Title, ad4Content, adLayout4, redDot4);
            }
        }
    }

    /**
     * Both loads hold the view only through a weak reference, so a view discarded while they run
     * is skipped rather than updated; the two results can arrive in either order.
     */
    public void updateView() {
        final WeakReference<HomeCarLifeView> viewRef = new WeakReference<>(this);

        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the background executor. Only a non-null result is posted to the UI
                // thread, and the reference is checked again there because the view may have gone
                // in the meantime.
                final List<AdItemHandler> ads = AdProvider.loadAds(227);
                if(ads != null) {
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HomeCarLifeView lifeView = viewRef.get();
                            if (lifeView != null) {
                                lifeView.bindLeftAds(ads);
                            }
                        }
                    });
                }
            }
        });

        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                // This load also checks the reference before loading, so the work is skipped when
                // the view is already gone. A null result is still posted, and bindRightAds
                // ignores it.
                HomeCarLifeView lifeView = viewRef.get();
                if (lifeView != null) {
                    final List<AdItemHandler> ads = AdProvider.loadAds(228);
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HomeCarLifeView lifeView = viewRef.get();
                            if (lifeView != null) {
                                lifeView.bindRightAds(ads);
                            }
                        }
                    });
                }
            }
        });
    }
}
