/*
 * Runs and empties the tasks that tab pages queued while the page's items were missing, unless the
 * fragment is destroyed.
 */
package tordaria;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's items are there: the tabs that waited for them get them.
 */
class AdapterReadyRunnable implements Runnable {
    private final TordaRiaDetailFragment fragment;

    AdapterReadyRunnable(TordaRiaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isDestroyed()) {
            return;
        }
        // The list is copied, then cleared, so a task that queues more work does not disturb this
        // loop.
        List<Runnable> tasks = new ArrayList<>(PendingTasks.pending);
        PendingTasks.pending.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
