/*
 * Callback type for the outcome of a permission request, receiving a single PermissionsResult.
 */
package permission;

import cn.callalin.android.core.permission.model.PermissionsResult;

/**
 * Hears how a permission request ended.
 */
public interface PermissionsResultListener {
    void permissionsResult(PermissionsResult permissionResult);
}
