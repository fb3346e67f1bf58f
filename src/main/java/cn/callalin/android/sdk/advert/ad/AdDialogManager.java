/*
 * Shows an AdView in a dialog, at most once per interval for each ad. A single shared instance
 * stores the last show time of each ad id in private shared preferences. triggerShowDialog first
 * checks the host activity, then that interval, and only then moves the AdView into a new dialog.
 * A listener object on the event bus dismisses the dialog when a close request or a click arrives
 * for that AdView's inner id. It is unregistered when the dialog is dismissed.
 */
package cn.callalin.android.sdk.advert.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.Window;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAIC;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

/**
 * Shows a dialog ad (an ad whose data carries "dialogAdExtra") in a dialog over the host, at most
 * once per "intervalSecond" of the extra.
 */
public class AdDialogManager {

    private static final AdDialogManager INSTANCE = new AdDialogManager();
    /**
     * The preference file holding one "last_<ad id>" timestamp per ad.
     */
    private static final String PREFS = "adsdk__dialog";

    private AdDialogManager() {
    }

    public static AdDialogManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return CoreConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Remembers that the dialog of this ad space was just shown.
     */
    public void recordDialogShow(Ad ad) {
        if (ad != null) {
            // The value is epoch milliseconds, and each show overwrites the key for that ad id.
            prefs().edit().putLong("last_" + ad.getId(), System.currentTimeMillis()).apply();
        }
    }

    boolean shownRecently(Ad ad) {
        // Converts the extra's seconds to milliseconds: an intervalSecond of 60 gives 60000.
        long intervalMs = ad.getDialogAdExtra().getLongValue("intervalSecond") * 1000L;
        long last = prefs().getLong("last_" + ad.getId(), 0);
        // A stored 0 means the ad was never shown. If it was shown 30 s ago with a 60 s interval,
        // 30000 < 60000, so the result is true.
        return last > 0 && System.currentTimeMillis() - last < intervalMs;
    }

    void triggerShowDialog(Ad ad, final AdView adView) {
        // These cases return without calling the listener, so it gets neither a show nor a cancel
        // callback.
        if (ad == null || ad.getDialogAdExtra() == null || adView == null || adView.getAdContext() == null) {
            return;
        }
        AdListener listener = adView.getAdContext().getAdListener();
        // Only a listener that implements AdDialogListener hears about the show or its
        // cancellation; any other listener gets no call from here.
        AdDialogListener dialogListener = listener instanceof AdDialogListener ? (AdDialogListener) listener : null;
        Activity activity = adView.getAdContext().getActivity();
        // The host is checked before the interval, so a closed host is reported as HOST_CLOSED
        // even when the ad was also shown recently.
        if (AdvertUtils.isClosed(activity)) {
            if (dialogListener != null) {
                dialogListener.onDialogShowCancel(AdDialogListener.Reason.HOST_CLOSED);
            }
            return;
        }
        if (shownRecently(ad)) {
            if (dialogListener != null) {
                dialogListener.onDialogShowCancel(AdDialogListener.Reason.SHOWN_RECENTLY);
            }
            return;
        }
        // A view can have only one parent, so the AdView is taken out of its current layout before
        // it becomes the dialog's content.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(adView);
        // Compares inner ids, so close requests and clicks from other AdViews on the shared bus
        // leave this dialog open.
        final Object closer = new Object() {
            private void onClose(EventAdCloseRequest request) {
                if (request.getAdViewInnerId() == adView.getAdViewInnerId()) {
                    dialog.dismiss();
                }
            }

            private void onClick(EventAIC click) {
                if (click.getAdViewInnerId() == adView.getAdViewInnerId()) {
                    dialog.dismiss();
                }
            }
        };
        EventBusFactory.getBus().registerEvent(EventAdCloseRequest.class, closer);
        EventBusFactory.getBus().registerEvent(EventAIC.class, closer);
        // Unregistering on dismiss, whatever caused it, stops the bus from holding the closer, and
        // with it the dialog and AdView, after the dialog is gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                EventBusFactory.getBus().unregisterEvent(EventAdCloseRequest.class, closer);
                EventBusFactory.getBus().unregisterEvent(EventAIC.class, closer);
            }
        });
        dialog.show();
        // Recorded only after show(), so the interval counts from an actual display.
        recordDialogShow(ad);
        if (dialogListener != null) {
            dialogListener.onDialogShow(ad, dialog);
        }
    }
}
