/*
 * Tracks tasks handed to CallalinConfig.execute so that listeners can see how many are still
 * pending. execute wraps the task, adds the wrapper to pendingTasks and posts the new count. When
 * the wrapped task ends, even by exception, the wrapper removes itself and posts the count again.
 * Counts reach listeners through ThreadUtils.post as ProfileCountRunnable, which dispatches to the
 * registered CountListeners.
 */
package app.profile;

import app.event.ListenerList;
import app.util.ThreadUtils;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.ArrayList;
import java.util.List;

public final class TaskQueue {
    public static final List<QueuedTask> pendingTasks = new ArrayList<QueuedTask>();
    public static ListenerList<CountListener> listeners = new ListenerList<CountListener>();

    public static void addListener(CountListener listener) {
        listeners.add(listener);
    }

    public static void execute(Runnable task) {
        if (task == null) {
            return;
        }

        QueuedTask queuedTask = new QueuedTask(task);
        // Adding and taking the count under one lock keeps each posted count matched to the change
        // that caused it.
        synchronized (pendingTasks) {
            pendingTasks.add(queuedTask);
            notifyCountChanged();
        }
        CallalinConfig.execute(queuedTask);
    }

    public static void notifyCountChanged() {
        // Reads the size without locking itself; here it is only called from inside the
        // synchronized blocks on pendingTasks.
        int count = pendingTasks.size();
        ThreadUtils.post(new ProfileCountRunnable(count));
    }

    private static class QueuedTask implements Runnable {

        public QueuedTask(Runnable task) {
            this.task = task;
        }

        public Runnable task;

        @Override
        public void run() {
            try {
                task.run();
            } finally {
                // finally makes the pending count drop even when the task throws.
                removeFromQueue(this);
            }
        }

        private void removeFromQueue(QueuedTask thisTask) {
            synchronized (pendingTasks) {
                // remove uses equals, which compares the wrapped tasks, so two queued wrappers of
                // the same Runnable are interchangeable and each finish removes one of them.
                pendingTasks.remove(thisTask);
                notifyCountChanged();
            }
        }

        @Override
        public int hashCode() {
            // hashCode and equals both delegate to the wrapped task so they stay consistent for
            // list removal.
            return task != null ? task.hashCode() : 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            QueuedTask that = (QueuedTask) o;

            if (task != null ? !task.equals(that.task) : that.task != null) return false;

            return true;
        }
    }

    public static interface CountListener {
        void onCountChanged(int count);
    }
}
