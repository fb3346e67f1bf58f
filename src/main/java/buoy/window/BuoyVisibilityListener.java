/*
 * Maps each service state onto the manager's show or remove call; every state other than
 * STATE_ZERO removes the window, so unknown values hide it too.
 */
package buoy.window;

import buoy.client.BuoyStateListener;

/**
 * Shows the small buoy for state 0 and takes it away for the hidden states.
 */
public class BuoyVisibilityListener implements BuoyStateListener {

    private final FloatWindowManager manager;

    public BuoyVisibilityListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == FloatWindowManager.STATE_ZERO) {
            manager.showSmallBuoyWindow();
        } else {
            manager.removeSmallBuoyWindow();
        }
    }
}
