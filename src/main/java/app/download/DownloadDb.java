/*
 * Provides one process-wide database named DB_NAME at DB_VERSION, built lazily through a nested
 * holder class. init hands a DbInitTask to CallalinConfig.execute, so the first getInstance call,
 * and with it construction, happens inside that task.
 */
package app.download;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.db.Db;

public class DownloadDb extends Db {

    public static boolean initialized = false;

    public static final String DB_NAME = "download_apk";
    public static final int DB_VERSION = 1;

    private static class InstanceHolder {
        public static DownloadDb instance = new DownloadDb();
    }

    public DownloadDb() {
        super(DB_NAME, DB_VERSION);
    }

    public static synchronized DownloadDb getInstance() {
        return InstanceHolder.instance;
    }

    public static synchronized void init() {
        // The flag is set before scheduling, so repeated init calls schedule the task only once.
        if (initialized) return;
        initialized = true;
        CallalinConfig.execute(new DbInitTask());
    }

}
