/*
 * Posts a runnable to the UI thread by way of HandlerUtils.post.
 */
package cn.callalin.android.core.utils;

public class MainThreadUtils {

    private MainThreadUtils() {
    }

    public static void post(Runnable runnable) {
        HandlerUtils.post(runnable);
    }
}
