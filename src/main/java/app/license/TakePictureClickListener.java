package app.license;

import android.view.View;

import app.calmetec.util.EventTracker;

/**
 * Shared stateless instance. It only records a tracking event, whatever its name says.
 */
public final class TakePictureClickListener implements View.OnClickListener {
    public static final TakePictureClickListener INSTANCE = new TakePictureClickListener();

    @Override
    public final void onClick(View view) {
        EventTracker.LicenseQueryEvents.clickOwnerName();
    }
}
