/*
 * Builds the ad request for one ad space from an AdOptions. The host comes from the options'
 * interface domain and the signing key is a constant. getAd then issues a GET through BaseApi's
 * httpGet, with the space id and AdManager.AD_VER as query parameters.
 */
package cn.callalin.android.sdk.advert.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * The ad server's API: the ad of one ad space, asked at the options' domain and interface.
 */
public class AdApi extends BaseApi {

    /**
     * Constant handed to BaseApi through getSignKey for every request this class makes.
     */
    private static final String SIGN_KEY = "*#06#advert";

    private final AdOptions adOptions;

    public AdApi(AdOptions adOptions) {
        this.adOptions = adOptions;
    }

    @Override
    protected String getApiHost() {
        return adOptions.getInterfaceDomain();
    }

    @Override
    protected String getSignKey() {
        return SIGN_KEY;
    }

    /**
     * The whole answer: "data" holds the ad, "cacheTime" and "checkTime" (seconds) how long it
     * may be kept and when to check it again.
     */
    public ApiResponse getAd() throws ApiException, HttpException, InternalException {
        String path = adOptions.getInterfaceAd();
        // Appends with "&" when the configured path already has a query, and with "?" otherwise;
        // e.g. path "/ad?x=1" and space 5 give "/ad?x=1&adid=5&adver=" followed by the version.
        return httpGet(path + (path.contains("?") ? "&" : "?") + "adid=" + adOptions.getAdId() + "&adver=" + AdManager.AD_VER);
    }
}
