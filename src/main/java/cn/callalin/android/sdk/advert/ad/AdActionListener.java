/*
 * Adds the dismiss and leave-app callbacks to BaseAdListener.
 */
package cn.callalin.android.sdk.advert.ad;

/**
 * What the user does with an ad loaded synchronously.
 */
public interface AdActionListener extends BaseAdListener {

    void onAdDismiss();

    void onLeaveApp();
}
