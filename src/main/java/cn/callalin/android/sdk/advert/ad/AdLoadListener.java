/*
 * Gets either the ad AdLoader produced or the reason it failed.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * Result of AdLoader: the processed ad or the reason there is none.
 */
interface AdLoadListener {

    void onLoaded(Ad ad);

    void onFailure(Throwable error);
}
