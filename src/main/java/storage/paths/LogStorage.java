/*
 * Holds fixed log directory paths; each starts with File.separator and nests under appLogDir, so
 * logsDir is appLogDir followed by a separator and logs.
 */
package storage.paths;

import java.io.File;

import storagebase.BaseLogStorage;

public class LogStorage extends BaseLogStorage {

    public static class LogPaths {
        public static final String appLogDir = File.separator + "hianalytics" +
                File.separator + "applog";
        public static final String logsDir = appLogDir + File.separator + "logs";
        public static final String logZipsDir = appLogDir + File.separator + "logzips";
        public static final String bigZipDir = appLogDir + File.separator + "bigzip";
    }
}
