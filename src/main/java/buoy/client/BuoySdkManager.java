/*
 * Process-wide singleton with three pieces of state: the target package, read by BuoyApiClient's
 * log; the current package, read by terminate's log; and a name-to-listener map of big-buoy
 * events. terminate clears that map and asks FloatWindowManager to remove the small buoy window.
 */
package buoy.client;

import java.util.HashMap;
import java.util.Map;

import buoy.log.BuoyLog;
import buoy.window.FloatWindowManager;

/**
 * The buoy's session: which package serves it (the app market or the game box), which app it
 * shows for, and the events the big buoy may send by name.
 */
public final class BuoySdkManager {

    private static final String TAG = "BuoySdkManager";
    private static final BuoySdkManager INSTANCE = new BuoySdkManager();

    /**
     * Guarded by this object's lock in registerEvent and terminate; registering a name again
     * replaces the earlier listener.
     */
    private final Map<String, EventListener> events = new HashMap<>();
    private String targetPackage;
    private String currentPackage;

    private BuoySdkManager() {
    }

    public static BuoySdkManager getInstance() {
        return INSTANCE;
    }

    /** Told an event of the big buoy, with its data. */
    public interface EventListener {
        void onEvent(String data);
    }

    public synchronized void registerEvent(String name, EventListener listener) {
        events.put(name, listener);
    }

    public void setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    public void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
    }

    /** Ends the session: the buoy goes away and no event is passed on any more. */
    public void terminate() {
        BuoyLog.i(TAG, "terminate buoy of " + currentPackage);
        // Only the map clear runs under the lock; the log line and the window removal run outside
        // it.
        synchronized (this) {
            events.clear();
        }
        FloatWindowManager.getInstance().removeSmallBuoyWindow();
    }
}
