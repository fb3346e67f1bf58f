/*
 * Plain bean for one row of the download table. It holds the source URL, the target path, the
 * request headers as JSON, a status code and the byte counts. DownloadManager.enqueue fills it as
 * a waiting download.
 */
package cn.callalin.android.download;

import cn.callalin.android.core.db.IdEntity;

/**
 * A download kept in t_download of {@link app.download.DownloadDb}: where it comes from, where the
 * file goes, how far it got and its status.
 */
public class DownloadEntity extends IdEntity {

    /**
     * Status codes kept in downloadStatus. An entity that has not yet been given one holds 0,
     * which matches none of them.
     */
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_FAILED = 4;

    private String url;
    private String storePath;
    /** The request headers as a JSON list of {@link cn.callalin.android.download.client.DownloadManager.Request.Header}. */
    private String requestHeaders;
    private int downloadStatus;
    /**
     * Bytes written so far. Compared with contentLength it gives progress; for example, 512 of
     * 2048 is a quarter.
     */
    private long downloadedLength;
    /**
     * Expected total bytes; it stays at 0 until set.
     */
    private long contentLength;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public String getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(String requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }
}
