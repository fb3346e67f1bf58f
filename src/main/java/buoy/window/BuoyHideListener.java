/*
 * Receives state changes from the buoy service and mirrors each one in two places: the stored hide
 * event for the current app and the window manager's hidden flag. Any state other than STATE_ZERO
 * counts as hidden.
 */
package buoy.window;

import buoy.client.BuoyStateListener;

/**
 * Keeps the hide the service reports: state 1 or 2 is saved as the app's hide event, state 0
 * drops it; the window manager is told whether the buoy is hidden.
 */
public class BuoyHideListener implements BuoyStateListener {

    private final FloatWindowManager manager;

    public BuoyHideListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateChanged(int state) {
        // Without a context or an app, nothing is stored, but the manager is still told below.
        if (manager.mContext != null && manager.appInfo != null) {
            if (state == FloatWindowManager.STATE_ZERO) {
                BuoyHideEventStore.getInstance().removeHideEvent(manager.mContext, manager.appInfo);
            } else {
                BuoyHideEventStore.getInstance().saveHideEvent(manager.mContext, manager.appInfo, state);
            }
        }
        manager.onHideStateChanged(state != FloatWindowManager.STATE_ZERO);
    }
}
