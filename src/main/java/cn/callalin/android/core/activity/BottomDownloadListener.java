/*
 * Download handler for the main page's web view. It marks on the activity that a download began
 * (startDownload) and hands the URL to MiscUtils.openUrl instead of downloading inside the web
 * view.
 */
package cn.callalin.android.core.activity;

import android.webkit.DownloadListener;

import cn.callalin.android.core.utils.MiscUtils;

/** A download in the page goes to the system (browser or download manager). */
final class BottomDownloadListener implements DownloadListener {

    private final HTML5WebView activity;

    BottomDownloadListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // The flag is set before the URL is opened, so it is already true when the opening call
        // runs.
        activity.startDownload = true;
        MiscUtils.openUrl(activity, url);
    }
}
