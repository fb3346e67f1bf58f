/*
 * Holds one process-wide single-thread executor. Submitted tasks run one at a time, in the order
 * they were submitted, and never on the caller's thread.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the news module's local data work (database, preferences) off the main thread, one task at
 * a time.
 */
public class NewsDataManager {

    private static final NewsDataManager INSTANCE = new NewsDataManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private NewsDataManager() {
    }

    public static NewsDataManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
