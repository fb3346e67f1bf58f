/*
 * Tracking-only tap handler that LicenseInfoFragment sets on the holder name edit field; it
 * neither reads nor changes the field.
 */
package app.license;

import android.view.View;

import app.calmetec.util.EventTracker;

/**
 * Shared stateless instance. It only records the click on the holder name field.
 */
public final class OwnerNameClickListener implements View.OnClickListener {
    public static final OwnerNameClickListener INSTANCE = new OwnerNameClickListener();

    @Override
    public final void onClick(View view) {
        EventTracker.LicenseQueryEvents.clickOwnerName();
    }
}
