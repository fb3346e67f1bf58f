/*
 * Immutable result of a permission request, built by the requester.
 */
package cn.callalin.android.core.permission.model;

import java.util.List;

/**
 * The outcome of a permission request: whether all were granted, and the ones denied.
 */
public class PermissionsResult {

    private final boolean grantedAll;
    private final List<String> deniedPermissions;

    public PermissionsResult(boolean grantedAll, List<String> deniedPermissions) {
        this.grantedAll = grantedAll;
        // The flag and the list are not checked against each other, and the list is kept as
        // passed.
        this.deniedPermissions = deniedPermissions;
    }

    public boolean getGrantedAll() {
        return grantedAll;
    }

    public List<String> getDeniedPermissions() {
        return deniedPermissions;
    }
}
