/*
 * Static holder whose setContext stores context.getApplicationContext() rather than the context
 * given, so an activity passed here is not kept alive.
 */
package buoy.util;

import android.content.Context;

/**
 * The application context the buoy was started with.
 */
public final class AppContextHolder {

    private static Context context;

    private AppContextHolder() {
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }
}
