/*
 * Each instance is bound to one entry and its event string. On click it dismisses the dialog, sets
 * AdUtils.showDialog to false, calls through PhoneCallManager, and then reports the ad click.
 */
package cn.callalin.android.core.utils;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.core.phone.PhoneCallManager;

/** Calls the chosen number of the ad page's call dialog and closes the dialog. */
final class PhoneItemClickListener implements View.OnClickListener {

    private final AdUtils adUtils;
    private final PhoneEntry entry;
    private final String event;
    private final Dialog dialog;

    PhoneItemClickListener(AdUtils adUtils, PhoneEntry entry, String event, Dialog dialog) {
        this.adUtils = adUtils;
        this.entry = entry;
        this.event = event;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        adUtils.showDialog = false;
        PhoneCallManager.getInstance().callPhone(entry.phone, event);
        // listener may be null, which makes the ad-click callback optional.
        if (adUtils.listener != null) {
            adUtils.listener.onAdClick();
        }
    }
}
