package app.calmetec.util;

import app.util.ThreadUtils;

import cn.callalin.android.core.config.CallalinConfig;

public class ToastUtils {
    public static void showToast(String msg) {
        // Posting lets callers on any thread show a toast.
        ThreadUtils.post(new ToastRunnable(msg));
    }

    /**
     * A diagnostic toast, shown in debug builds only.
     */
    public static void show(String msg) {
        if (CallalinConfig.isDebug()) {
            showToast(msg);
        }
    }
}
