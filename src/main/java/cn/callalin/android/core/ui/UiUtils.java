/*
 * Thin UI helpers: showToast passes straight to ToastUtils, and showDialog opens an alert over the
 * activity that CallalinConfig reports as current.
 */
package cn.callalin.android.core.ui;

import android.app.Activity;
import android.app.AlertDialog;

import cn.callalin.android.core.config.CallalinConfig;

public class UiUtils {

    private UiUtils() {
    }

    public static void showToast(String text) {
        ToastUtils.showToast(text);
    }

    /** A message dialog with one confirm button over the activity in front. */
    public static void showDialog(String title, String message) {
        Activity activity = CallalinConfig.getCurrentActivity();
        // Without a live activity the message still reaches the user as a toast, and the title is
        // dropped.
        if (activity == null || activity.isFinishing()) {
            ToastUtils.showToast(message);
            return;
        }
        // The button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }
}
