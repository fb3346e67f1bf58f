/*
 * One worker thread takes tasks from taskList in order and downloads each over HTTP to its store
 * path. Every status change is saved to the database before the listener hears of it. Nothing in
 * this class adds to taskList, so it is filled only by callers of getTaskList; scheduleTask only
 * tracks a task and sets its status. The monitor's own lock guards taskList and running, and wait
 * and notifyAll on that lock are how the worker sleeps and wakes.
 */
package monitor;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadManager;
import listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the rows of t_download one after another on its own thread: {@link DownloadRestoreTask}
 * hands it the waiting ones, and each change of status and progress goes to the listener.
 */
public class DownloadMonitor {

    private final Db database;
    private final DownloadListener listener;
    /** Tasks waiting for the worker; guarded by this monitor. */
    private final List<Task> taskList = new ArrayList<>();
    /** Tasks handed to the monitor and not finished, by download id. */
    private final Map<Long, Task> trackedTasks = new ConcurrentHashMap<>();
    /** Runs the restores one at a time, so a download is never handed over twice. */
    private final ExecutorService restorer = Executors.newSingleThreadExecutor();
    private boolean running;
    /**
     * Set once by start and never cleared, so any later start, even one after stop, returns early.
     */
    private Thread worker;

    public DownloadMonitor(Db database, DownloadListener listener) {
        this.database = database;
        this.listener = listener;
    }

    public static Db getDatabase(DownloadMonitor monitor) {
        return monitor.database;
    }

    public static boolean isTracked(DownloadMonitor monitor, long id) {
        return monitor.trackedTasks.containsKey(id);
    }

    /** Tracks the task and gives its download the status. */
    public static void scheduleTask(DownloadMonitor monitor, Task task, int status) {
        // The task is tracked before its status is saved, so isTracked already answers true when
        // the listener hears of the change.
        monitor.trackedTasks.put(task.entity.getId(), task);
        monitor.changeStatus(task.entity, status);
    }

    /**
     * This is the live list, not a copy. Add to it while synchronized on the monitor, then call
     * notify or notifyAll, because nothing else here except stop wakes the waiting worker.
     */
    public static List<Task> getTaskList(DownloadMonitor monitor) {
        return monitor.taskList;
    }

    public synchronized void start() {
        if (worker != null) {
            return;
        }
        running = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                work();
            }
        }, "download-monitor");
        worker.start();
    }

    /** Picks up the downloads that wait or were cut off while downloading. */
    public void restore() {
        // Runs on the restorer thread, not the caller's. Once stop has shut that executor down,
        // the executor rejects any later call.
        restorer.execute(new DownloadRestoreTask(this,
                new int[]{DownloadEntity.STATUS_WAITING, DownloadEntity.STATUS_DOWNLOADING}));
    }

    /**
     * The worker is not interrupted. A download in progress runs to its end; then the loop sees
     * running false and returns, leaving queued tasks in taskList.
     */
    public synchronized void stop() {
        running = false;
        restorer.shutdown();
        notifyAll();
    }

    private void work() {
        while (true) {
            Task task;
            // The lock is held only to take a task, so stop and new tasks never wait on the
            // network.
            synchronized (this) {
                // A loop, not an if, so a wake-up that finds the list still empty goes back to
                // waiting.
                while (running && taskList.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!running) {
                    return;
                }
                task = taskList.remove(0);
            }
            download(task.entity);
            // The task is dropped from tracking whether its download completed or failed, because
            // download turns each IOException into a failed status instead of throwing it.
            trackedTasks.remove(task.entity.getId());
        }
    }

    /**
     * Saves the entity on every call but tells the listener only of a real change. Waiting to
     * downloading fires an event; a restored row already downloading is saved again silently.
     */
    private void changeStatus(DownloadEntity entity, int status) {
        int oldStatus = entity.getDownloadStatus();
        entity.setDownloadStatus(status);
        database.update(entity);
        if (oldStatus != status) {
            listener.onStatusChanged(new DownloadStatusChange(entity.getId(), oldStatus, status));
        }
    }

    private void download(DownloadEntity entity) {
        changeStatus(entity, DownloadEntity.STATUS_DOWNLOADING);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(entity.getUrl()).openConnection();
            if (entity.getRequestHeaders() != null) {
                List<DownloadManager.Request.Header> headers =
                        JSON.parseObject(entity.getRequestHeaders(), new RequestHeaderListType(this));
                if (headers != null) {
                    for (DownloadManager.Request.Header header : headers) {
                        connection.setRequestProperty(header.getName(), header.getValue());
                    }
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + entity.getUrl());
            }
            // getContentLength gives -1 when the size is unknown; the max turns that into 0, so
            // progress then reports a total of 0.
            long contentLength = Math.max(connection.getContentLength(), 0);
            File file = new File(entity.getStorePath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long downloaded = 0;
            InputStream in = connection.getInputStream();
            // Without append, FileOutputStream truncates the file, so a restored download starts
            // again from byte 0.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    // One progress event per read, sent on the worker thread. For example, 20000
                    // bytes through the 8192-byte buffer take at least three reads, since a read
                    // may return fewer bytes.
                    listener.onProgressUpdated(Collections.singletonList(
                            new DownloadProgress(entity.getId(), downloaded, contentLength)));
                }
            } finally {
                out.close();
                in.close();
            }
            entity.setDownloadedLength(downloaded);
            entity.setContentLength(contentLength);
            changeStatus(entity, DownloadEntity.STATUS_COMPLETED);
        } catch (IOException e) {
            changeStatus(entity, DownloadEntity.STATUS_FAILED);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** One download handed to the monitor. */
    public static class Task {
        public final DownloadEntity entity;

        public Task(DownloadEntity entity) {
            this.entity = entity;
        }
    }
}
