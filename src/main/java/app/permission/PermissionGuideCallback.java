/*
 * Implemented by whoever calls PermissionGuideDialog.show; each dialog makes at most one call.
 */
package app.permission;

/**
 * Hears that the permission guide was closed: by its button (success) or cancelled.
 */
public interface PermissionGuideCallback {
    void onGuideFinished(boolean success);
}
