/*
 * Runnable posted by BuoyAutoHideController; running it asks its FloatWindowManager to remove the
 * small buoy window.
 */
package buoy.window;

/**
 * Takes the small buoy window away when its auto hide is due.
 */
public class AutoHideListener implements Runnable {

    private final FloatWindowManager manager;

    public AutoHideListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.removeSmallBuoyWindow();
    }
}
