/*
 * Connects the guide dialog to the system permission request. When the guide finishes, it requests
 * the four permissions and hands the stored listener on to receive the result.
 */
package app.util2;

import app.permission.PermissionGuideCallback;
import permission.PermissionsResultListener;
import app.util.PermissionUtils;

import android.Manifest;
import android.app.Activity;

public final class PermissionRequestCallback implements PermissionGuideCallback {
    private final Activity activity;
    private final PermissionsResultListener callback;

    public PermissionRequestCallback(Activity activity, PermissionsResultListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onGuideFinished(boolean success) {
        // The success flag is not read. All four permissions are requested however the guide
        // ended, including any already granted.
        PermissionUtils.requestPermissions(activity, callback,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }
}
