/*
 * Loads download records with any of the given statuses from t_download and passes the ones the
 * monitor does not already track to the monitor. Each new task is scheduled, then all of them are
 * appended to the monitor's task list under the monitor's lock. notifyAll then wakes threads
 * waiting on that monitor.
 */
package monitor;

import cn.callalin.android.core.db.SqlBuilder;

import cn.callalin.android.download.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

public class DownloadRestoreTask implements Runnable {

    public final DownloadMonitor monitor;
    public final int[] statusCodes;

    public DownloadRestoreTask(final DownloadMonitor monitor, final int[] statusCodes) {
        this.monitor = monitor;
        this.statusCodes = statusCodes;
    }

    @Override
    public void run() {
        StringBuilder stringBuilder = new StringBuilder("select * from t_download where ");
        for (final int code : statusCodes) {
            stringBuilder.append(" download_status = ").append(code).append(" or ");
        }
        // Drops the trailing " or ". For codes {1, 2} the query ends with "download_status = 2".
        // This relies on at least one code being given.
        stringBuilder.setLength(stringBuilder.length() - 4);
        List<DownloadEntity> downloadEntities = DownloadMonitor.getDatabase(monitor).queryList(DownloadEntity.class, new SqlBuilder(stringBuilder.toString()));
        if (downloadEntities == null) {
            return;
        }
        List<DownloadMonitor.Task> tasks = new ArrayList<>();
        for (final DownloadEntity entity : downloadEntities) {
            if (DownloadMonitor.isTracked(monitor, entity.getId())) {
                continue;
            }
            final DownloadMonitor.Task task = new DownloadMonitor.Task(entity);
            tasks.add(task);
            DownloadMonitor.scheduleTask(monitor, task, 1);
        }

        synchronized(monitor) {
            DownloadMonitor.getTaskList(monitor).addAll(tasks);
            monitor.notifyAll();
        }
    }
}
