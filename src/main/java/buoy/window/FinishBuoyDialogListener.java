/*
 * Ignores the event's payload and always closes the big buoy through the manager, using whatever
 * context the manager holds at that moment.
 */
package buoy.window;

import buoy.client.BuoySdkManager;

/**
 * The big buoy's dialog asked to finish: the window manager asks the service to close the big buoy.
 */
public class FinishBuoyDialogListener implements BuoySdkManager.EventListener {

    private final FloatWindowManager manager;

    public FinishBuoyDialogListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(String data) {
        manager.finishBigBuoy(manager.mContext);
    }
}
