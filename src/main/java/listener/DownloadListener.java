/*
 * A no-op base class: subclasses override only the download events they need, such as removal,
 * status changes or batched progress updates.
 */
package listener;

import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;

import java.util.List;

/**
 * Hears what happens to the downloads of the download monitor; each event does nothing unless
 * overridden.
 */
public class DownloadListener {

    public void onTaskRemoved(long taskId) {
    }

    public void onStatusChanged(DownloadStatusChange statusChange) {
    }

    public void onProgressUpdated(List<DownloadProgress> downloadProgresses) {
    }
}
