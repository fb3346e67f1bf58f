/*
 * Download listener that keeps the base listener behavior and forwards each task removal, status
 * change and progress batch to the DownloadManager singleton. Each override calls super first,
 * then passes the same argument on unchanged.
 */
package monitor;

import listener.DownloadListener;

import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.service.DownloadMonitorService;

import java.util.List;

public class MonitorCallback extends DownloadListener {

    public final DownloadMonitorService service;

    public MonitorCallback(final DownloadMonitorService service) {
        this.service = service;
    }

    @Override
    public void onTaskRemoved(final long taskId) {
        super.onTaskRemoved(taskId);
        // Runs after the base handler, so DownloadManager sees the removal only once the
        // listener's own handling returns.
        DownloadManager.getInstance().onTaskRemoved(taskId);
    }

    @Override
    public void onStatusChanged(final DownloadStatusChange statusChange) {
        super.onStatusChanged(statusChange);
        DownloadManager.getInstance().onStatusChanged(statusChange);
    }

    @Override
    public void onProgressUpdated(final List<DownloadProgress> downloadProgresses) {
        super.onProgressUpdated(downloadProgresses);
        DownloadManager.getInstance().onProgressUpdated(downloadProgresses);
    }
}
