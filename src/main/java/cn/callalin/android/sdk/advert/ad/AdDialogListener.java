/*
 * Extends AdListener for dialog ads, reporting the shown dialog or a Reason it was skipped.
 */
package cn.callalin.android.sdk.advert.ad;

import android.app.Dialog;

import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * An AdListener of a dialog ad: told when the dialog shows, or why it does not.
 */
public interface AdDialogListener extends AdListener {

    /**
     * AdDialogManager reports one of these values through onDialogShowCancel, and then shows no
     * dialog.
     */
    enum Reason {
        /**
         * The dialog of this space showed too recently.
         */
        SHOWN_RECENTLY,
        /**
         * The host activity is gone.
         */
        HOST_CLOSED
    }

    void onDialogShow(Ad ad, Dialog dialog);

    void onDialogShowCancel(Reason reason);
}
