/*
 * Builds the ad options for ad space AD_ID and fetches the ad with AdManager's synchronous load;
 * the presenter reuses adOptions when it renders the ad.
 */
package cn.callalin.android.butchermall.onemoneybuy.api;

import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * Loads the one-money-buy ad through the advert SDK, waiting for the answer.
 */
public class OneMoneyBuyAdApi {
    /** The advert SDK's id of the one-money-buy ad space. */
    public static final int AD_ID = 288;

    public static AdOptions adOptions() {
        return new AdOptions.Builder(AD_ID).build();
    }

    public AdManager.AdResult loadAdResult() throws Exception {
        try {
            return AdManager.getInstance().loadAdSync(adOptions());
        } catch (Exception e) {
            throw e;
        } catch (Throwable t) {
            // Throwables that are not Exceptions are wrapped, so callers only ever see Exception;
            // Exceptions pass through unchanged.
            throw new Exception(t);
        }
    }
}
