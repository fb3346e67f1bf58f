/*
 * Tracking-only tap handler that LicenseInfoFragment sets on the licence number field; typing and
 * focus are left to the edit field itself.
 */
package app.license;

import android.view.View;

import app.calmetec.util.EventTracker;

/**
 * Shared stateless instance that only records the tracking event shown.
 */
public final class LicenseNumberClickListener implements View.OnClickListener {
    public static final LicenseNumberClickListener INSTANCE = new LicenseNumberClickListener();

    @Override
    public final void onClick(View view) {
        EventTracker.LicenseQueryEvents.clickLicenseNumber();
    }
}
