/*
 * Holds one static task list shared by all pages; AdapterReadyRunnable runs it and clears it.
 */
package tordaria;

import java.util.ArrayList;
import java.util.List;

/**
 * Work of a self-media page's tabs that waits for the page's items (run once they are there).
 */
class PendingTasks {

    static final List<Runnable> pending = new ArrayList<>();

    private PendingTasks() {
    }
}
