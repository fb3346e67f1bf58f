package cn.callalin.android.core.stat.oort.type;

/**
 * Upload priority of a log entry; ONLY_WIFI entries are held back until the device is on WiFi.
 */
public enum LogPriority {
    // 常规
    NORMAL,
    // 实时
    REAL_TIME,
    // 仅在Wifi下上传
    ONLY_WIFI
}
