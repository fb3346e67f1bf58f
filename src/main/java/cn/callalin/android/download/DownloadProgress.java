/*
 * Immutable snapshot of one download's bytes, keyed by the id of its row.
 * DownloadManager.onProgressUpdated hands lists of these to every listener.
 */
package cn.callalin.android.download;

/**
 * How many bytes of a download have arrived, of contentLength (0 when the server gave none).
 */
public class DownloadProgress {
    /**
     * Row id of the download, as returned by DownloadManager.enqueue.
     */
    private final long id;
    private final long downloadedLength;
    private final long contentLength;

    public DownloadProgress(long id, long downloadedLength, long contentLength) {
        this.id = id;
        this.downloadedLength = downloadedLength;
        this.contentLength = contentLength;
    }

    public long getId() {
        return id;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public long getContentLength() {
        return contentLength;
    }
}
