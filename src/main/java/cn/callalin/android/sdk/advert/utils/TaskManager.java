/*
 * Runs SDK work on a shared fixed pool of three threads. At most three tasks run at once, and
 * later ones wait in the pool's queue in order.
 */
package cn.callalin.android.sdk.advert.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The advert SDK's own background pool, so ad loads and tracking don't wait on the app's tasks.
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
