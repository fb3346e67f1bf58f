/*
 * Process-wide singleton that turns a Request into a waiting row through DownloadDb and starts
 * DownloadMonitorService so the row gets picked up. The three on-methods are the return path: each
 * fans one event out to every listener currently added, in the order they were added. Request
 * collects the URL, target path and headers, and enqueue stores the headers as a JSON string for
 * the service side to read back.
 */
package cn.callalin.android.download.client;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import app.download.DownloadDb;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.service.DownloadMonitorService;
import listener.DownloadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's side of the downloads: it keeps a request in t_download and starts the monitor
 * service, which downloads it and reports back here; the events go on to the listeners added.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Copy-on-write, so a listener may remove itself or another while an event is being delivered.
     * Events raised on another thread iterate a fixed snapshot.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /** Keeps the request as a waiting download and has the monitor service pick it up; gives its id. */
    public long enqueue(Request request) {
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl(request.url);
        entity.setStorePath(request.storePath);
        // An empty header list still yields a JSON array rather than null.
        entity.setRequestHeaders(JSON.toJSONString(request.headers));
        entity.setDownloadStatus(DownloadEntity.STATUS_WAITING);
        // The row is written before the service starts, so the service's restore pass finds it.
        // The id returned is whatever the database gave the new row.
        long id = DownloadDb.getInstance().insert(entity);
        Context context = CallalinConfig.getContext();
        // The service is started on every enqueue. An already running service gets onStartCommand
        // again, which makes the monitor scan for waiting rows.
        context.startService(new Intent(context, DownloadMonitorService.class));
        return id;
    }

    public void onTaskRemoved(long taskId) {
        for (DownloadListener listener : listeners) {
            listener.onTaskRemoved(taskId);
        }
    }

    public void onStatusChanged(DownloadStatusChange statusChange) {
        for (DownloadListener listener : listeners) {
            listener.onStatusChanged(statusChange);
        }
    }

    public void onProgressUpdated(List<DownloadProgress> downloadProgresses) {
        for (DownloadListener listener : listeners) {
            listener.onProgressUpdated(downloadProgresses);
        }
    }

    /** A file to download from url into storePath, with the headers the server needs. */
    public static class Request {
        private final String url;
        private final String storePath;
        private final List<Header> headers = new ArrayList<>();

        public Request(String url, String storePath) {
            this.url = url;
            this.storePath = storePath;
        }

        /**
         * Returns this for chaining; adding the same name twice keeps both entries.
         */
        public Request addHeader(String name, String value) {
            headers.add(new Header(name, value));
            return this;
        }

        public static class Header {
            private String name;
            private String value;

            /**
             * The no-argument constructor and the setters let fastjson rebuild headers from the
             * stored JSON.
             */
            public Header() {
            }

            public Header(String name, String value) {
                this.name = name;
                this.value = value;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
