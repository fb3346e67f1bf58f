/*
 * Names the home ad spaces by their SDK ids and loads one space synchronously through AdManager.
 * Every throwable from the load is logged at debug level and turned into a null result, so callers
 * such as AdLoader handle null rather than an exception.
 */
package cn.callalin.xiaomi.android.wz.provider;

import java.util.List;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.core.utils.LogUtils;

/**
 * The home's ad spaces, loaded through the advert SDK.
 */
public class AdProvider {

    /** The home's ad spaces by their advert-SDK ids (88 is the banner space other homes load too). */
    public enum AdType {
        HOME_BANNER(88), HOME_AD89(89), HOME_AD90(90);

        private final int adId;

        AdType(int adId) {
            this.adId = adId;
        }

        public int getAdId() {
            return adId;
        }
    }

    /**
     * Waits for the items of one ad space (call it off the UI thread); null when the space could
     * not be loaded.
     */
    public static List<AdItemHandler> loadAds(int adId) {
        try {
            // Blocks until the SDK answers; the builder is given only the space id and no other
            // options.
            return AdManager.getInstance().loadAdSync(new AdOptions.Builder(adId).build()).getAdItemHandlers();
        } catch (Throwable t) {
            LogUtils.debug("AdProvider", "ad space " + adId + ": " + t);
            return null;
        }
    }
}
