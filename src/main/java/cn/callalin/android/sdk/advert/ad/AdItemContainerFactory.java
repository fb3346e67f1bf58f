/*
 * Builds the container that holds an ad's pages and gives it a fixed view id. It picks one of four
 * classes depending on whether an ad is given and whether pages should loop. The factory itself is
 * one lazily created shared instance.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.EventBusFactory;

/**
 * 容器的工厂
 */
final class AdItemContainerFactory {

    private static AdItemContainerFactory instance;

    private AdItemContainerFactory() {
    }

    public static AdItemContainerFactory getInstance() {
        if (instance == null) {
            instance = new AdItemContainerFactory();
        }
        return instance;
    }

    public AdItemContainer createAdItemContainer(ViewGroup.LayoutParams lp, boolean isScrollSwap,
                                                 Context context, int adViewId, Ad ad, boolean infiniteScroll,
                                                 AdOptions adOptions, EventBus eventBus) {
        AdItemContainer newContainer;
        // A null ad gets a fade container and a non-null ad gets a slide container. In both cases,
        // infiniteScroll picks the looping variant.
        if (ad == null) {
            if (infiniteScroll) {
                newContainer = new FadeContainerSlideForeverImpl(lp, isScrollSwap, context, adViewId, ad, adOptions, eventBus);
            } else {
                // This branch passes the eventBus argument, and no ad.
                newContainer = new FadeContainerSlideImpl(lp, isScrollSwap, context, adViewId, adOptions, eventBus);
            }
        } else {
            if (infiniteScroll) {
                newContainer = new AdItemContainerSlideForeverImpl(lp, isScrollSwap, context, adViewId, ad, adOptions, eventBus);
            } else {
                newContainer = new AdItemContainerSlideImpl(lp, isScrollSwap, context, adViewId, ad, adOptions, eventBus);
            }
            // Only slide containers can turn vertical, and only when the slide type equals
            // "scroll" exactly. The style and slide type must not be null at this point.
            if (ad.getStyle().getSlideType().equals("scroll")) {
                newContainer.setOrientationVertical();
            }
        }
        ((View) newContainer).setId(R.id.adsdk__ad_view_container);
        return newContainer;
    }
}
