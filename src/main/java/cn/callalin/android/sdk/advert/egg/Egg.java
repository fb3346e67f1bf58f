/*
 * Builds a text dump of one ad and its item and shows it on a DebugPanel over the current
 * activity. The ad, item and options are fixed at construction, and any of them may be null.
 */
package cn.callalin.android.sdk.advert.egg;

import android.app.Activity;

import advert.debug.DebugPanel;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

/**
 * The hidden debug page of an ad ("egg"): what the SDK knows about the ad, its item and red dots,
 * shown on the debug panel over the current activity. Opening it turns the SDK's debug mode on.
 */
public class Egg {
    private final AdOptions options;
    private final Ad ad;
    private final AdItem adItem;

    public Egg(AdOptions options, Ad ad, AdItem adItem) {
        this.options = options;
        this.ad = ad;
        this.adItem = adItem;
    }

    /**
     * @return whether the page could be shown (an activity is open)
     */
    public boolean showFor() {
        Activity activity = CoreConfig.getCurrentActivity();
        // With no open activity nothing is shown and debug mode is left as it was.
        if (AdvertUtils.isClosed(activity)) {
            return false;
        }
        // Debug mode is switched on before the panel opens and stays on afterwards, since nothing
        // here turns it back off.
        AdDebugManager.getInstance().setLogEnable(true);
        StringBuilder sb = new StringBuilder();
        // With an ad of id 5 the text starts with "adId:5" and a line break, followed by the
        // red-dot dump when AdvertUtils returns one.
        if (ad != null) {
            sb.append("adId:").append(ad.getId()).append("\r\n");
            String redDots = AdvertUtils.getRedDotDumpString(ad, options);
            if (redDots != null) {
                sb.append(redDots);
            }
        }
        // The item adds its advert and resource ids on one line, then its raw JSON, or nothing
        // when that is null. With both ad and item null the panel gets an empty text.
        if (adItem != null) {
            sb.append("advertId:").append(adItem.getAdvertId())
                    .append(",resourceId:").append(adItem.getResourceId()).append("\r\n")
                    .append(adItem.getAdJson() == null ? "" : adItem.getAdJson());
        }
        new DebugPanel(activity, ad, sb.toString()).show();
        return true;
    }
}
