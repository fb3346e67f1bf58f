package app.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import cn.callalin.android.core.config.CallalinConfig;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(CallalinConfig.getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** True only when every one is granted. */
    public static boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }
}
