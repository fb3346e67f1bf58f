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

    /**
     * Waits for the items of one ad space (call it off the UI thread); null when the space could
     * not be loaded.
     */
    public static List<AdItemHandler> loadAds(int adId) {
        try {
            return AdManager.getInstance().loadAdSync(new AdOptions.Builder(adId).build()).getAdItemHandlers();
        } catch (Throwable t) {
            LogUtils.debug("AdProvider", "ad space " + adId + ": " + t);
            return null;
        }
    }
}
