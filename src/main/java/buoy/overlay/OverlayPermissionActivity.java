/*
 * Activity that, in onCreate, opens the system overlay-permission screen for this package. In
 * onActivityResult it records the request time through OverlayHelper, asks FloatWindowManager to
 * show the small buoy, and finishes.
 */
package buoy.overlay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import buoy.window.FloatWindowManager;

/**
 * Asks the user, in the system's settings, to let the app draw the buoy over other apps; on
 * return the request is recorded and the buoy shown (over other apps if allowed, else in the app).
 */
public class OverlayPermissionActivity extends Activity {

    static final int REQUEST_OVERLAY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a configuration change, the settings screen is already open
        // and its result still comes back here.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so any return from the settings screen records the request and
        // shows the buoy.
        if (requestCode == REQUEST_OVERLAY) {
            OverlayHelper.getInstance().saveOverlayRequest(this);
            FloatWindowManager.getInstance().showSmallBuoyWindow();
            finish();
        }
    }
}
