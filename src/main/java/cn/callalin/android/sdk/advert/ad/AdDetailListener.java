/*
 * Adds a dismiss callback that carries the close type.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;

/**
 * An AdListener that also learns why the ad was dismissed.
 */
public interface AdDetailListener extends AdListener {

    void onAdDismiss(EventAdCloseRequest.CloseType closeType);
}
