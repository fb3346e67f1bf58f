/*
 * Entry points for posting work to the UI thread through CallalinConfig and for showing toasts
 * through ToastUtils; post and postOnUiThread do the same thing.
 */
package cn.callalin.android.core.utils;

import android.os.Looper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;

public class HandlerUtils {

    private HandlerUtils() {
    }

    public static void post(Runnable runnable) {
        CallalinConfig.postOnUiThread(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        CallalinConfig.postOnUiThreadDelayed(runnable, delayMillis);
    }

    public static void postOnUiThread(Runnable runnable) {
        CallalinConfig.postOnUiThread(runnable);
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        // A thread with no looper gets null from myLooper, so it also takes the posting branch; on
        // the main thread the runnable has finished before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            CallalinConfig.postOnUiThread(runnable);
        }
    }

    public static void toast(String text) {
        ToastUtils.showToast(text);
    }

    public static void showToast(String text) {
        ToastUtils.showToast(text);
    }

    public static void showToast(int resId) {
        ToastUtils.showToast(resId);
    }
}
