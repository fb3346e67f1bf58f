/*
 * Opens a chooser for a plain-text ACTION_SEND carrying the url, records a statistics event, then
 * calls the callback right away. The callback fires as soon as the chooser has been started, not
 * when the user picks an app, so it cannot tell whether anything was actually shared.
 */
package cn.callalin.xiaomi.android.wz.util;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Shares a page's address through the apps on the device that take text.
 */
public class ShareUtils {

    /** Told once the share sheet is up. */
    public interface ShareCallback {
        void onShared();
    }

    /**
     * Opens the share sheet for the url and counts the share under the event name. moreButtonId is
     * the share panel's "more apps" entry, the one this sheet stands for.
     */
    public static void share(Activity activity, ShareCallback callback, int moreButtonId, String url, String event) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(send, "分享到"));
        // The event is counted even when the user backs out of the chooser.
        StatisticsUtils.onEvent(activity, "quanguoweizhang", event);
        if (callback != null) {
            callback.onShared();
        }
    }
}
