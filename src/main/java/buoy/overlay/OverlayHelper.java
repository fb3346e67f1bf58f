/*
 * Singleton of overlay helpers with no state of its own. isOverlayAvailable checks the API level,
 * isPackageOverlayAllowed asks Settings.canDrawOverlays, and applyOverlayFlags picks the window
 * type. The request time lives in shared preferences: OverlayPermissionActivity writes it on its
 * return, and getOverlayRequest reads it back.
 */
package buoy.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Drawing the buoy over other apps: the system asks the user for it once (Android 6 and later);
 * the time of that request is kept in the preferences "buoy_overlay".
 */
public final class OverlayHelper {

    private static final String PREFS = "buoy_overlay";
    private static final String KEY_REQUEST = "overlay_request";
    private static final OverlayHelper INSTANCE = new OverlayHelper();

    private OverlayHelper() {
    }

    public static OverlayHelper getInstance() {
        return INSTANCE;
    }

    /** Whether this system grants drawing over other apps by a permission the user gives. */
    public boolean isOverlayAvailable(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Whether the user let this app draw over other apps. */
    public boolean isPackageOverlayAllowed(Context context, String packageName) {
        // Settings.canDrawOverlays was added in API 23 (M), the same level isOverlayAvailable
        // checks.
        return Settings.canDrawOverlays(context);
    }

    public void applyOverlayFlags(WindowManager.LayoutParams params) {
        // API 26 and later need TYPE_APPLICATION_OVERLAY for windows over other apps, and older
        // levels use TYPE_PHONE. Only type is changed; every other field of params is kept.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** When the user was asked, or null when never. */
    public String getOverlayRequest(Context context) {
        // The stored value is milliseconds since the epoch, kept as a decimal string rather than a
        // number.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REQUEST, null);
    }

    void saveOverlayRequest(Context context) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value from memory.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_REQUEST, String.valueOf(System.currentTimeMillis())).apply();
    }

    /** Opens the screen that asks the user; the buoy shows once the user comes back. */
    public void requestOverlayPermission(Activity activity) {
        activity.startActivity(new Intent(activity, OverlayPermissionActivity.class));
    }
}
