/*
 * Copies configuration from one advert options object to another field by field. copyAdOptions
 * first copies the fields shared with AdOption through copyAdOption, then the filters, animation
 * and UI config that only AdOptions carries. A null argument on either side makes the call a
 * no-op.
 */
package cn.callalin.android.sdk.advert.utils;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.ad.AdOption;
import cn.callalin.android.sdk.advert.ad.AdOptions;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public final class AdOptionsUtils {

    private AdOptionsUtils() {
    }

    /**
     * AdOptions is passed to copyAdOption, so the base fields are set before the AdOptions-only
     * ones. A new AdOption property must be added to copyAdOption for both entry points to pick it
     * up.
     */
    public static void copyAdOptions(AdOptions src, AdOptions dst) {
        if (src == null || dst == null) {
            return;
        }
        copyAdOption(src, dst);

        dst.setAdFilter(src.getAdFilter());
        dst.setAdItemFilter(src.getAdItemFilter());
        dst.setAnimation(src.getAnimation());
        dst.setUIConfig(src.getUIConfig());
    }

    /**
     * Passes each value from a getter of src straight to the matching setter of dst, with no
     * conversion or validation.
     */
    public static void copyAdOption(AdOption src, AdOption dst) {
        if (src == null || dst == null) {
            return;
        }
        dst.setAdId(src.getAdId());
        dst.setDefaultImageId(src.getDefaultImageId());
        dst.setInterfaceDomain(src.getInterfaceDomain());
        dst.setInterfaceAd(src.getInterfaceAd());
        dst.setInterfaceOfflineTrack(src.getInterfaceOfflineTrack());
        dst.setInterfaceResource(src.getInterfaceResource());
        dst.setAdItemScrollDurationMs(src.getAdItemScrollDurationMs());

        dst.setAdDotSizeInDp(src.getAdDotSizeInDp());
        dst.sd(src.id());
        dst.sCd(src.iCd());
        dst.sv(src.isv());

        dst.setOptimize(src.isOptimize());
        dst.setMaxTryReqCountDuringCache(src.getMaxTryReqCountDuringCache());

        dst.setAdDotNormalColor(src.getAdDotNormalColor());
        dst.setAdDotSelectedColor(src.getAdDotSelectedColor());
        dst.setAdDotGone(src.isAdDotGone());

        dst.setMaxAspectRatioDif(src.getMaxAspectRatioDif());
        dst.setAspectRatio(src.getAspectRatio());
        dst.setAutoRefreshWhenCache(src.isAutoRefreshWhenCache());
        dst.setStyle(src.getStyle());
        dst.setEnableStartUpBottom(src.isEnableStartUpBottom());
        dst.setGifOneShot(src.isGifOneShot());
        dst.setImageTextThreshold(src.getImageTextThreshold());
        dst.setDmc(src.isDmc());
        dst.setCd(src.isCd());
    }

}
