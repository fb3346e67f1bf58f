/*
 * Singleton that holds at most one pending AutoHideListener on a main-looper Handler. Setting a
 * new listener first cancels the old one, and cancelAutoHide drops it from the queue if it has not
 * run yet.
 */
package buoy.window;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Hides the small buoy of an app the user hid: the hide is posted to the main thread and may be
 * cancelled until it runs.
 */
public final class BuoyAutoHideController {

    private static final BuoyAutoHideController INSTANCE = new BuoyAutoHideController();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AutoHideListener pending;

    private BuoyAutoHideController() {
    }

    public static BuoyAutoHideController getInstance() {
        return INSTANCE;
    }

    /**
     * Only a null context fails this check.
     */
    public boolean canAutoHide(Context context) {
        return context != null;
    }

    public synchronized void setAutoHideListener(AutoHideListener listener) {
        cancelAutoHide();
        pending = listener;
        // Posted with no delay, so the hide runs on a later main-loop pass, and a cancel from the
        // main thread before then still stops it.
        handler.post(listener);
    }

    public synchronized void cancelAutoHide() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
