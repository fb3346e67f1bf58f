/*
 * Lets list code get an ad and its display options from any item type that carries one.
 */
package cn.callalin.android.sdk.advert.model;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * A list item that carries an ad: the loaded ad and the options to show it with.
 */
public interface AdModel {

    Ad getAd();

    AdOptions getAdOptions();
}
