/*
 * Lets LocateManager.startLocate be scheduled as a Runnable.
 */
package locate;

public final class LocateStartTask implements Runnable {

    @Override
    public void run() {
        LocateManager.startLocate();
    }
}
