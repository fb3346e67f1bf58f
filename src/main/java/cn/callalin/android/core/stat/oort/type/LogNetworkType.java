/*
 * Network types for logs, each with a fixed integer code from getIntValue: NONE 0, WIFI 1, MOBILE
 * 2.
 */
package cn.callalin.android.core.stat.oort.type;

public enum LogNetworkType {
    // 无网络
    NONE(0),
    // WiFi网络
    WIFI(1),
    // 移动网络
    MOBILE(2);

    private int intValue;

    LogNetworkType(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }
}
