/*
 * Runs Runnables on one of two static ThreadPoolExecutors, chosen by Priority; both executors are
 * created once when the class loads. Pool sizes come from the processor count. For example, with 4
 * processors the normal pool keeps 5 core threads, and both pools allow at most 9. Each pool gets
 * its own thread factory, which names its threads and sets their priority. Both queues are
 * unbounded LinkedBlockingQueues, so ThreadPoolExecutor adds threads only up to the core size and
 * queues all further tasks.
 */
package cn.callalin.android.saturn.core.compatible.http.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class ThreadPool {

    public static enum Priority {
        LOW,
        NORMAL;
    }

    public static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();

    /**
     * With 8 processors: core 9, maximum 17.
     */
    public static final int CORE_POOL_SIZE = AVAILABLE_PROCESSORS + 1;
    public static final int MAXIMUM_POOL_SIZE = AVAILABLE_PROCESSORS * 2 + 1;
    public static final long KEEP_ALIVE_SECONDS = 10L;

    private static class PoolThreadFactory implements ThreadFactory {

        /**
         * Shared by every factory, so each pool gets a distinct number. The low pool is built
         * first, so its threads are named "pool-1-1-thread-N" (MIN_PRIORITY is 1). The normal
         * pool's threads are named "pool-5-2-thread-N".
         */
        public static final AtomicInteger POOL_COUNTER = new AtomicInteger(1);

        public final AtomicInteger threadCounter = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;
        public final int priority;

        public PoolThreadFactory(int priority) {
            this.priority = priority;
            this.group = Thread.currentThread().getThreadGroup();
            this.namePrefix = "pool-" + priority + "-" + POOL_COUNTER.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the choice to the VM. The threads are made non-daemon and
            // get the factory's priority.
            Thread t = new Thread(this.group, r,
                    this.namePrefix + this.threadCounter.getAndIncrement(),
                    0L);
            t.setDaemon(false);
            t.setPriority(this.priority);
            return t;
        }
    }

    public static final ThreadPoolExecutor LOW_PRIORITY_EXECUTOR;

    static {
        // The core size is 1 and the queue is unbounded, so low-priority tasks run on a single
        // thread in the order they were submitted.
        LOW_PRIORITY_EXECUTOR = new ThreadPoolExecutor(
                1,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new PoolThreadFactory(Thread.MIN_PRIORITY));
    }

    public static final ThreadPoolExecutor NORMAL_PRIORITY_EXECUTOR;

    static {
        NORMAL_PRIORITY_EXECUTOR = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new PoolThreadFactory(Thread.NORM_PRIORITY));
    }

    /**
     * Any priority other than LOW, including null, goes to the normal pool.
     */
    public static void executeWithPriority(Runnable runnable, Priority priority) {
        if (priority == Priority.LOW) {
            LOW_PRIORITY_EXECUTOR.execute(runnable);
        } else {
            NORMAL_PRIORITY_EXECUTOR.execute(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        executeWithPriority(runnable, Priority.NORMAL);
    }

    /**
     * The caller does not say which pool the task went to, so it is removed from both.
     * ThreadPoolExecutor.remove only drops tasks still waiting in a queue, not ones already
     * running. A null runnable is ignored.
     */
    public static void remove(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        LOW_PRIORITY_EXECUTOR.remove(runnable);
        NORMAL_PRIORITY_EXECUTOR.remove(runnable);
    }
}
