package app.license;

import android.view.View;

import app.calmetec.util.EventTracker;

/**
 * Shared stateless instance that only records the tracking event shown.
 */
public final class AlbumClickListener implements View.OnClickListener {
    public static final AlbumClickListener INSTANCE = new AlbumClickListener();

    @Override
    public final void onClick(View view) {
        EventTracker.LicenseQueryEvents.clickLicenseNumber();
    }
}
