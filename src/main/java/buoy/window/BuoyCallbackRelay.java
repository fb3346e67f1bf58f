/*
 * Adapter from BuoyStateListener to BuoyCallback: each state is forwarded unchanged, and a null
 * callback turns the relay into a no-op.
 */
package buoy.window;

import android.content.Context;

import buoy.callback.BuoyCallback;
import buoy.client.BuoyStateListener;

/**
 * Passes the states the service reports on to the host's buoy callback, when it set one.
 */
public class BuoyCallbackRelay implements BuoyStateListener {

    private final Context context;
    private final BuoyCallback callback;

    public BuoyCallbackRelay(Context context, BuoyCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStateChanged(int state) {
        if (callback != null) {
            callback.onStateChanged(state);
        }
    }
}
