/*
 * Wraps a SlidingCodeDialog so its loadData call can be handed to anything that accepts a
 * Runnable.
 */
package app.login122;

public class DelayedLoadRunnable implements Runnable {

    private final SlidingCodeDialog dialog;

    public DelayedLoadRunnable(SlidingCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.loadData();
    }
}
