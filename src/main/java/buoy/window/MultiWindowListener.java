/*
 * Bridges the multi-window callbacks to the window manager's show and remove calls.
 */
package buoy.window;

/**
 * Takes the buoy away while the app is in multi-window mode and shows it again after.
 */
public class MultiWindowListener implements MultiWindowAdapter.MultiWindowCallback {

    private final FloatWindowManager manager;

    public MultiWindowListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onExitMultiWindow() {
        // Re-shows with the manager's current context, app and create mode, so these must still be
        // set when multi-window ends.
        manager.showBuoy(manager.mContext, manager.appInfo, manager.createMode);
    }

    @Override
    public void onEnterMultiWindow() {
        manager.removeSmallBuoyWindow();
    }
}
