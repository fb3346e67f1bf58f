/*
 * Checks runtime permissions against the application context and requests missing ones through a
 * fragment with no view. requestPermissions answers at once when all are granted. Otherwise it
 * adds a RequestFragment that carries the callback and the permission list. The fragment asks the
 * system in onCreate, collects the denied names in onRequestPermissionsResult, removes itself and
 * calls back.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionsResult;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionsResultListener;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasPermission(String permission) {
        // Uses the application context from CallalinConfig, so no activity is needed for a check.
        return ContextCompat.checkSelfPermission(CallalinConfig.getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** True only when every one is granted. */
    public static boolean hasPermissions(String... permissions) {
        // An empty list passes the loop untouched and counts as all granted.
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions not yet granted (the activity must be a
     * FragmentActivity); the callback hears whether all were granted and which were denied.
     */
    public static void requestPermissions(Activity activity, PermissionsResultListener callback, String... permissions) {
        if (hasPermissions(permissions)) {
            // When all are already granted, the callback runs synchronously, before this method
            // returns, with an empty denied list.
            callback.permissionsResult(new PermissionsResult(true, new ArrayList<String>()));
            return;
        }
        // The callback and the permissions are plain fields rather than fragment arguments, so
        // they live only as long as this fragment instance.
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_request").commitAllowingStateLoss();
    }

    /** Makes one permission request for its activity and passes the answer on. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1;
        PermissionsResultListener callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // re-created by the system after the request was made: nobody waits for it
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The full list is requested, including names already granted, so the result covers
            // every name passed in.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<String>();
            // grantResults runs parallel to permissions; for example, CAMERA granted and
            // RECORD_AUDIO refused gives a denied list holding only RECORD_AUDIO.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // The fragment is removed before the callback, so a callback that requests again adds
            // a fresh fragment.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // An empty result array counts as not granted even though nothing is in the denied
            // list.
            callback.permissionsResult(new PermissionsResult(permissions.length > 0 && denied.isEmpty(), denied));
        }
    }
}
