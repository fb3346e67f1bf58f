/*
 * Delivers either the item handlers of a load or its error.
 */
package cn.callalin.android.sdk.advert.ad;

import java.util.List;

/**
 * Callbacks of an ad data load with no AdView.
 */
public interface AdDataListener {

    void onAdLoaded(List<AdItemHandler> adItemHandlers);

    void onReceiveError(Throwable error);
}
