// Stand-in for the "moon" app-promotion SDK (it fetches rules that say when to offer the user a
// partner app, downloads and installs it, and counts the pages that may offer it); the SDK can't
// be had. No rules are present: no event lets an app be offered, no strategy or rule id is known,
// and a page event or install request is dropped.
package cn.callalin.android.moon;

import android.content.Context;

import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppStrategy;
import cn.callalin.android.moon.model.MoonEvent;

public class MoonManager {
    private static final MoonManager INSTANCE = new MoonManager();
    private static Context context;

    public static MoonManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    /** Whether the rule of this event lets its app be offered now. */
    public boolean check(Context context, MoonEvent event) {
        return false;
    }

    /** A page or action that may offer an app has been reached. */
    public void trigger(Context context, MoonEvent event) {
    }

    public void triggerAll(Context context, MoonEvent[] events) {
        for (MoonEvent event : events) {
            trigger(context, event);
        }
    }

    /** The user asked for the event's app to be installed. */
    public void install(Context context, MoonEvent event) {
    }

    /** The strategy (its content a JSON text) the rules give for this event, or null. */
    public AppStrategy getStrategy(MoonEvent event) {
        return null;
    }

    /** Downloads the app at url and installs it; from names the asking page. */
    public static void startInstall(Context context, String from, String url) {
    }

    /** The id of the rule under which the app was installed (0: none). */
    public static long getRuleId(long appId, String type) {
        return 0L;
    }

    /** The app the SDK knows under this id (downloaded or installed), or null. */
    public App findApp(long appId) {
        return null;
    }

    /** Whether the app is installed or downloaded at the version asked for or later. */
    public boolean isAppAvailable(String packageName, String appPath, long appId, long reqAppVersion) {
        return false;
    }
}
