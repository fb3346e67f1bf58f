/*
 * Singleton over the buoy_hide_event preferences, keyed per app as appId|packageName.
 * saveHideEvent writes the mode and, under the key plus |pid, the current process id.
 * removeHideEvent drops both values, and shouldHideOnRelaunch compares the saved pid with the
 * running one.
 */
package buoy.window;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;

/**
 * The user's wish to hide the buoy of an app (preferences "buoy_hide_event"): mode 1 hides it,
 * mode 2 hides it until the app is launched again. The process that saved the event tells a new
 * launch from the same one.
 */
public final class BuoyHideEventStore {

    private static final String PREFS = "buoy_hide_event";
    private static final BuoyHideEventStore INSTANCE = new BuoyHideEventStore();

    private BuoyHideEventStore() {
    }

    public static BuoyHideEventStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String appId, String packageName) {
        // For example, app id 12 and package a.b give the key 12|a.b and the pid key 12|a.b|pid; a
        // null app id becomes the text null.
        return appId + "|" + packageName;
    }

    /** The hide mode saved for the app, 0 when none. */
    public int getHideMode(Context context, String appId, String packageName) {
        return prefs(context).getInt(key(appId, packageName), 0);
    }

    public boolean hasHideEvent(Context context, AppInfo appInfo) {
        return getHideMode(context, appInfo.getAppId(), appInfo.getPackageName()) != 0;
    }

    public void saveHideEvent(Context context, AppInfo appInfo, int mode) {
        String key = key(appInfo.getAppId(), appInfo.getPackageName());
        // Both values go into one edit, so the mode and its pid are written together.
        prefs(context).edit().putInt(key, mode).putInt(key + "|pid", android.os.Process.myPid()).apply();
    }

    public void removeHideEvent(Context context, AppInfo appInfo) {
        String key = key(appInfo.getAppId(), appInfo.getPackageName());
        prefs(context).edit().remove(key).remove(key + "|pid").apply();
    }

    /** Whether the app was launched again (in another process) since the hide was saved. */
    public boolean shouldHideOnRelaunch(Context context, AppInfo appInfo) {
        String key = key(appInfo.getAppId(), appInfo.getPackageName());
        // With no pid saved, the default is the current pid, so the result is false. After a
        // process restart myPid differs from the saved pid, so the result becomes true.
        return prefs(context).getInt(key + "|pid", android.os.Process.myPid()) != android.os.Process.myPid();
    }

    public void clear(Context context) {
        if (context != null) {
            // Clears every app's modes and pids at once; a null context does nothing.
            prefs(context).edit().clear().apply();
        }
    }
}
