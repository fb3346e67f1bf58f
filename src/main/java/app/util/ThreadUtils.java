/*
 * Every post goes through one Handler on the main looper, created when the class loads. toast
 * checks the current thread and re-posts itself when that thread is not the main one.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Main-thread helpers: posting to the UI looper and showing toasts from any thread.
 */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable task) {
        // This always queues, even when called on the main thread, so the task runs after the
        // current message finishes.
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        // Removes only pending posts of this exact Runnable instance.
        MAIN.removeCallbacks(task);
    }

    /** Shows a short toast on the main thread; an empty message shows nothing. */
    public static void toast(final String msg) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        if (isMainThread()) {
            Toast.makeText(CallalinConfig.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // The re-posted call passes the same message back through toast, which now runs on the
            // main thread and shows it.
            post(new Runnable() {
                @Override
                public void run() {
                    toast(msg);
                }
            });
        }
    }

    public static void showToast(int resId) {
        // The resource is resolved on the calling thread before toast decides where to show it.
        toast(CallalinConfig.getContext().getString(resId));
    }
}
