/*
 * Android service that owns one DownloadMonitor over DownloadDb. The monitor is created and
 * started once in onCreate, asked to restore on every start command, and stopped in onDestroy.
 */
package cn.callalin.android.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.download.DownloadDb;
import monitor.DownloadMonitor;
import monitor.MonitorCallback;

/**
 * Runs the download monitor; each start has it pick up the downloads that are waiting or were
 * cut off.
 */
public class DownloadMonitorService extends Service {

    private DownloadMonitor monitor;

    @Override
    public void onCreate() {
        super.onCreate();
        monitor = new DownloadMonitor(DownloadDb.getInstance(), new MonitorCallback(this));
        monitor.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        monitor.restore();
        // START_STICKY asks Android to recreate the service after it is killed, and the new
        // onStartCommand restores again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        monitor.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
