/*
 * Toast and progress-dialog helpers. Every toast overload ends in showToast(String), which builds
 * a short toast from CallalinConfig's context inside a Runnable handed to
 * HandlerUtils.runOnUiThread; show and toast are other names for it.
 */
package cn.callalin.android.core.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.HandlerUtils;

public class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(final String text) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CallalinConfig.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Goes through showToast(String), so the toast is built from CallalinConfig's context.
     */
    public static void showToast(Context context, String text) {
        showToast(text);
    }

    public static void showToast(int resId) {
        // The resource is resolved on the calling thread before the toast is posted.
        showToast(CallalinConfig.getContext().getString(resId));
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void toast(String text) {
        showToast(text);
    }

    public static ProgressDialog showProgressDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        // Not cancelable, so the back key does not close it; the caller keeps the returned dialog
        // and must dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
