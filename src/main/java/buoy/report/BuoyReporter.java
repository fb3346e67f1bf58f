/*
 * Stateless singleton that only writes log lines through BuoyLog; a null AppInfo is logged as the
 * package null rather than failing.
 */
package buoy.report;

import android.content.Context;

import buoy.log.BuoyLog;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;

/**
 * Records the buoy's shows and the game box's answers in the buoy's log.
 */
public final class BuoyReporter {

    private static final String TAG = "BuoyReporter";
    private static final BuoyReporter INSTANCE = new BuoyReporter();

    private BuoyReporter() {
    }

    public static BuoyReporter getInstance() {
        return INSTANCE;
    }

    public void reportShow(Context context, AppInfo appInfo) {
        BuoyLog.i(TAG, "buoy shown for " + (appInfo == null ? null : appInfo.getPackageName()));
    }

    /**
     * retCode is logged as given, e.g. a value of 0 appears as game box answered 0 followed by the
     * package.
     */
    public void reportResult(Context context, AppInfo appInfo, int retCode) {
        BuoyLog.i(TAG, "game box answered " + retCode + " for " + (appInfo == null ? null : appInfo.getPackageName()));
    }
}
