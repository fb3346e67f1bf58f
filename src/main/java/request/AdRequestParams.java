package request;

import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * One request of an ad space, as the request listeners see it.
 */
public final class AdRequestParams {
    private final AdOptions adOptions;

    public AdRequestParams(AdOptions adOptions) {
        this.adOptions = adOptions;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }
}
