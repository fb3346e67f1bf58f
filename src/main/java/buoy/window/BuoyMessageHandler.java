/*
 * Dispatches the window manager's message codes on the looper given to the constructor, so every
 * view change runs on that thread in the order it was posted. Each case calls back into
 * FloatWindowManager and reads its shared fields mContext and smallWindow when the message is
 * handled, not when it was sent.
 */
package buoy.window;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import buoy.log.BuoyLog;

/**
 * Runs the window manager's view changes on the main thread: adding the small window (then asking
 * for its red point), removing it, and showing it unless the big buoy is open.
 */
public class BuoyMessageHandler extends Handler {

    private final FloatWindowManager manager;

    public BuoyMessageHandler(FloatWindowManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The red-point query goes out only after the add call, once the small window has been
            // created.
            case FloatWindowManager.MSG_ADD_SMALL_WINDOW:
                manager.addSmallWindow();
                manager.queryBuoyRedInfo(manager.mContext);
                break;
            case FloatWindowManager.MSG_REMOVE_SMALL_WINDOW:
                manager.removeSmallWindow();
                break;
            case FloatWindowManager.MSG_REFRESH_VISIBLE:
                // A null window means none was added yet; the visibility update below still runs.
                if (manager.smallWindow != null) {
                    manager.smallWindow.setVisibility(manager.isGameboxShown() ? View.GONE : View.VISIBLE);
                }
                manager.updateSmallWindowVisibility();
                break;
            case FloatWindowManager.MSG_RED_INFO:
                manager.updateSmallWindowVisibility();
                break;
            case FloatWindowManager.MSG_BIND_FAILED:
                BuoyLog.w(FloatWindowManager.TAG, "game service not bound");
                break;
            default:
                break;
        }
    }
}
