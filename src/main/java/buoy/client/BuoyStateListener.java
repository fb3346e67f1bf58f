/*
 * Single-method listener registered with BuoyApiClient; BuoyCallbackRelay implements it.
 */
package buoy.client;

/**
 * Told the buoy states the game service reports (FloatWindowManager.STATE_*: 0 shown, 1 hidden,
 * 2 hidden until the app is launched again).
 */
public interface BuoyStateListener {
    void onStateChanged(int state);
}
