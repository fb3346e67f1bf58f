/*
 * Resource lookups through the application context held by CallalinConfig, for code that has no
 * Context at hand.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import cn.callalin.android.core.config.CallalinConfig;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static Resources getResources() {
        return CallalinConfig.getContext().getResources();
    }

    /** The id resource named {@code name} in the app's R (0 when there is none). */
    public static int id(String name) {
        Context context = CallalinConfig.getContext();
        // The lookup is by name in the context's own package, and an unknown name yields 0 rather
        // than an exception.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The string resource, formatted with the arguments. */
    public static String getString(int resId, Object... args) {
        // The arguments fill the string's format placeholders through Resources.getString(int,
        // Object...).
        return getResources().getString(resId, args);
    }
}
