package app.util2;

/**
 * Runs the serial-id sync so it can be passed to a background executor.
 */
public final class SerialSyncRunnable implements Runnable {
    @Override
    public void run() {
        CarSerialHelper.syncSerialIds();
    }
}
