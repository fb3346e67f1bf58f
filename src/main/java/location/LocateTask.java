/*
 * run blocks its thread for up to ten seconds, so it belongs on a worker thread. A fix is posted
 * with what 0 and the result as obj, and it is handled on the handler's own thread.
 */
package location;

import android.os.Handler;
import android.os.Message;

import cn.callalin.android.core.location.LocateResult;

import locate.LocateManager;

/**
 * Locates once (blocking, so it runs off the main thread) and hands the fix to the handler as a
 * message's obj; nothing is sent when no fix came. With keep, the fix also becomes the app's
 * current location.
 */
public class LocateTask implements Runnable {
    private static final long TIMEOUT_MILLIS = 10000L;

    private final Handler handler;
    private final boolean keep;

    public LocateTask(Handler handler, boolean keep) {
        this.handler = handler;
        this.keep = keep;
    }

    @Override
    public void run() {
        LocateResult result = keep ? LocateManager.locate(TIMEOUT_MILLIS) : LocateManager.requestLocation(TIMEOUT_MILLIS);
        if (result != null) {
            // Message.obtain takes a pooled message that already targets this handler.
            handler.sendMessage(Message.obtain(handler, 0, result));
        }
    }
}
