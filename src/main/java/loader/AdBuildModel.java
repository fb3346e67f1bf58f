/*
 * Immutable result of an ad request as passed to RequestResultListener: the ad and a flag saying
 * whether it came from the network.
 */
package loader;

import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * The ad a request ended with, and whether it came from the server.
 */
public final class AdBuildModel {
    private final Ad ad;
    private final boolean fromNet;

    public AdBuildModel(Ad ad, boolean fromNet) {
        this.ad = ad;
        this.fromNet = fromNet;
    }

    public Ad getAd() {
        return ad;
    }

    public boolean isFromNet() {
        return fromNet;
    }
}
