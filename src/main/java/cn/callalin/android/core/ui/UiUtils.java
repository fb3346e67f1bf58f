package cn.callalin.android.core.ui;

import android.app.Activity;
import android.app.AlertDialog;

import cn.callalin.android.core.config.AppConfig;

/**
 * Dialogs on the screen in front.
 */
public class UiUtils {

    /** A message with an OK button over the current screen; nothing when no screen is up. */
    public static void showDialog(String title, String message) {
        Activity activity = AppConfig.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
