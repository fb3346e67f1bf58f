/*
 * The listener stored in AdContext and called back for an AdView's load, dismiss, leave-app and
 * error.
 */
package cn.callalin.android.sdk.advert.ad;

import java.util.List;

/**
 * Callbacks of an ad load bound to an AdView.
 */
public interface AdListener extends BaseAdListener {

    void onAdLoaded(List<AdItemHandler> adItemHandlers);

    void onAdDismiss();

    void onLeaveApp();

    void onReceiveError(Throwable error);
}
