/*
 * Formats a problem with an ad item into one error line, logged under the ad's id.
 */
package cn.callalin.android.sdk.advert.event;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.utils.AdLogger;

/**
 * Reports a problem seen while showing an ad item to the SDK log.
 */
public class LogEmitter {

    private LogEmitter() {
    }

    public static void fire(Object source, Ad ad, AdItem adItem, String message, Throwable error) {
        String where = source == null ? "" : source.getClass().getSimpleName() + " ";
        int adId = ad == null ? 0 : ad.getId();
        int advertId = adItem == null ? 0 : adItem.getAdvertId();
        // For a source of class Foo, ad 12, item 34, message "no image" and no error, the line is
        // "Foo advert 34: no image", logged under ad id 12. A missing ad or item counts as id 0.
        AdLogger.e(adId, where + "advert " + advertId + ": " + message + (error == null ? "" : " " + error));
    }
}
