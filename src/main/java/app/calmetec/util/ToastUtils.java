package app.calmetec.util;

import app.util.ThreadUtils;

public class ToastUtils {
    public static void showToast(String msg) {
        // Posting lets callers on any thread show a toast.
        ThreadUtils.post(new ToastRunnable(msg));
    }
}
