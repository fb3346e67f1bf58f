/*
 * Reports a click on a Tencent ad: it logs the click type and, when a listener was given, tells
 * that listener the user is leaving the app.
 */
package report;

import cn.callalin.android.sdk.advert.ad.BaseAdListener;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.priv.tencent.TencentClickType;

/**
 * Tells the host of a click on a Tencent ad: both a download and a web page take the user out of
 * the app.
 */
public final class TencentClickReporter {

    private final BaseAdListener listener;

    public TencentClickReporter(BaseAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every click type is treated the same way, with type used only in the log. A null listener
     * just skips the callback.
     */
    public void report(TencentClickType type) {
        AdLogger.i("Tencent ad clicked: " + type);
        if (listener != null) {
            listener.onLeaveApp();
        }
    }
}
