/*
 * Immutable record of one status move of a download, keyed by its row id and holding the old and
 * new DownloadEntity status codes.
 */
package cn.callalin.android.download;

/**
 * A download that went from one status of {@link DownloadEntity} to another.
 */
public class DownloadStatusChange {
    private final long id;
    private final int oldStatus;
    private final int newStatus;

    public DownloadStatusChange(long id, int oldStatus, int newStatus) {
        this.id = id;
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
    }

    public long getId() {
        return id;
    }

    public int getOldStatus() {
        return oldStatus;
    }

    public int getNewStatus() {
        return newStatus;
    }
}
