/*
 * Forwards the service's red-point reply to the window manager, which parses it.
 */
package buoy.window;

import android.text.TextUtils;

import buoy.client.BuoyRequestHandler;

/**
 * The service's answer whether the buoy shows its red point.
 */
public class BuoyRedInfoCallback implements BuoyRequestHandler.ResultListener {

    private final FloatWindowManager manager;

    public BuoyRedInfoCallback(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int result, String data) {
        // Only result code 0 with a non-empty payload is parsed; any other reply is dropped with
        // no effect.
        if (result == 0 && !TextUtils.isEmpty(data)) {
            manager.parseBuoyRedInfo(data);
        }
    }
}
