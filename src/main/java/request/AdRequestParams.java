/*
 * Immutable bundle of one ad request's options and the host's optional listener, handed to request
 * listeners and third-party loaders.
 */
package request;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.BaseAdListener;

/**
 * One request of an ad space, as the request listeners and the third-party loaders see it.
 */
public final class AdRequestParams {
    /**
     * adOptions is stored as given; no null check is made here.
     */
    private final AdOptions adOptions;
    private final BaseAdListener listener;

    /**
     * The one-argument form stores a null listener, so callers of getListener must check for it.
     */
    public AdRequestParams(AdOptions adOptions) {
        this(adOptions, null);
    }

    public AdRequestParams(AdOptions adOptions, BaseAdListener listener) {
        this.adOptions = adOptions;
        this.listener = listener;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    /**
     * The listener the host gave with the request, or null.
     */
    public BaseAdListener getListener() {
        return listener;
    }
}
