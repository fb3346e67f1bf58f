/*
 * Tap handler for the archive number field; LicenseInfoFragment calls it directly just before
 * opening the input dialog, so every tap is tracked.
 */
package app.license;

import android.view.View;

import app.calmetec.util.EventTracker;

/**
 * Shared stateless instance that only records the event shown and changes nothing else.
 */
public final class ArchiveNumberClickListener implements View.OnClickListener {
    public static final ArchiveNumberClickListener INSTANCE = new ArchiveNumberClickListener();

    @Override
    public final void onClick(View view) {
        EventTracker.LicenseQueryEvents.clickArchiveNumber();
    }
}
