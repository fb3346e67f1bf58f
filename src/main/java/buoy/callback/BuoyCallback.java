/*
 * Single-method callback the host implements; BuoyCallbackRelay forwards state values to it.
 */
package buoy.callback;

/**
 * The host's listener of the buoy: told each state the game service reports
 * (FloatWindowManager.STATE_*).
 */
public interface BuoyCallback {
    void onStateChanged(int state);
}
