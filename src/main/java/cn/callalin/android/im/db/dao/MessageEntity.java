/*
 * Read-only pair returned by ImDb.queryMessageByExtra: a message's key and its received status
 * flag, the int that ImDb stores from MuReceivedStatus.getFlag().
 */
package cn.callalin.android.im.db.dao;

/**
 * A message as the IM database keeps it, under its key "extra".
 */
public class MessageEntity {
    private final String extra;
    private final int receivedStatus;

    public MessageEntity(String extra, int receivedStatus) {
        this.extra = extra;
        this.receivedStatus = receivedStatus;
    }

    public String getExtra() {
        return extra;
    }

    public int getReceivedStatus() {
        return receivedStatus;
    }
}
