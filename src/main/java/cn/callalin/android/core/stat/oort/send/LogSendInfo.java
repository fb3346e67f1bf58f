/*
 * Immutable pair of values passed to the log sender; nothing here checks or converts them.
 */
package cn.callalin.android.core.stat.oort.send;

/**
 * One batch of logs handed to the sender: its size and the send time before this send.
 */
public class LogSendInfo {

    private final long logSize;
    private final long lastSendTime;

    public LogSendInfo(long logSize, long lastSendTime) {
        this.logSize = logSize;
        this.lastSendTime = lastSendTime;
    }

    public long getLogSize() {
        return logSize;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }
}
