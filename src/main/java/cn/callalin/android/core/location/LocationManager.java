/*
 * Static holder of the latest LocateResult, guarded by one lock object: setLocation stores it and
 * wakes any waiters, while the readers return it at once or block until it arrives.
 */
package cn.callalin.android.core.location;

/**
 * The device's last known place. The app has no location engine of its own: a locator that finds
 * the place hands it in through {@link #setLocation}, and callers read it back or wait a while for
 * the first one.
 */
public class LocationManager {

    private static final Object LOCK = new Object();
    private static LocateResult lastLocation;

    private LocationManager() {
    }

    public static void setLocation(LocateResult location) {
        synchronized (LOCK) {
            lastLocation = location;
            // notifyAll wakes every thread blocked in requestLocation, not just one.
            LOCK.notifyAll();
        }
    }

    public static LocateResult getLastLocation() {
        synchronized (LOCK) {
            return lastLocation;
        }
    }

    public static LocateResult getCurrentLocation() {
        // Same as getLastLocation; nothing is measured anew.
        return getLastLocation();
    }

    /**
     * The known place, else waits up to {@code timeoutMillis} for a locator to report one; null
     * when none came. Call it off the main thread.
     */
    public static LocateResult requestLocation(long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        synchronized (LOCK) {
            long left = timeoutMillis;
            // A timeout of 0 or less returns at once. After each wake-up the remaining time is
            // recomputed, so with 5000 ms and a spurious wake at 2000 ms it waits 3000 ms more.
            while (lastLocation == null && left > 0) {
                try {
                    LOCK.wait(left);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns whatever is known, possibly null.
                    Thread.currentThread().interrupt();
                    break;
                }
                left = deadline - System.currentTimeMillis();
            }
            return lastLocation;
        }
    }
}
