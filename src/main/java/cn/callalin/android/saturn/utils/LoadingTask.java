/*
 * Shows a LoadingDialog with the loading text and runs the Loader on CallalinConfig's executor. It
 * then posts the outcome back to the UI thread: the success tip and onLoadingSuccess, or a failure
 * tip from failureText and onLoadingFailure. Callback implements Loader with empty bodies, so one
 * subclass can supply both the work and its outcome handlers. The dialog is built once in the
 * constructor, and dismiss and onError act on that same dialog.
 */
package cn.callalin.android.saturn.utils;

import android.content.Context;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.ui.LoadingDialog;

/**
 * Runs a request off the UI thread behind the loading dialog: the dialog shows the loading text,
 * then the success text, or on failure the failure text (the server's message when there is
 * none), and the callback hears how it went.
 */
public class LoadingTask {

    /** The work to run; it may throw to report a failure. */
    public interface Loader {
        void doLoading() throws Exception;
    }

    /** Told how the work went; may carry the work itself. */
    public static class Callback implements Loader {
        @Override
        public void doLoading() throws Exception {
        }

        public void onLoadingSuccess() {
        }

        public void onLoadingFailure() {
        }
    }

    private final LoadingDialog dialog;

    public LoadingTask(Context context) {
        dialog = new LoadingDialog(context);
    }

    public void execute(Loader loader, String loadingText, String successText, String failText) {
        executeWithCallback(loader, loadingText, successText, failText, null);
    }

    public void executeWithCallback(final Loader loader, String loadingText, final String successText,
                                    final String failText, final Callback callback) {
        // The dialog is shown directly before the work is handed off, so this method is called on
        // the UI thread.
        dialog.showLoading(loadingText);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    loader.doLoading();
                    HandlerUtils.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The user may have closed the dialog while the work ran. In that case
                            // no success tip is shown, but the callback still runs.
                            if (dialog.isShowing()) {
                                dialog.showTips(successText, R.drawable.saturn__widget_tips_dialog_success_icon);
                            }
                            if (callback != null) {
                                callback.onLoadingSuccess();
                            }
                        }
                    });
                } catch (final Exception e) {
                    LogUtils.e(e);
                    HandlerUtils.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.showFailure(failureText(failText, e));
                            if (callback != null) {
                                callback.onLoadingFailure();
                            }
                        }
                    });
                }
            }
        });
    }

    /** Shows a failed request's answer as a failure tip. */
    public void onError(int requestType, int status, String resultString) {
        // An empty result string gives the plain text "请求失败".
        dialog.showFailure(StringUtils.isEmpty(resultString) ? "请求失败" : resultString);
    }

    public void dismiss() {
        // Posted to the UI thread, so dismiss may be called from any thread; a dialog that is
        // already closed is left alone.
        HandlerUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /** The given failure text, else the server's message, else a plain one. */
    static String failureText(String failText, Exception e) {
        // Example: failText "" with an ApiException whose message is "too many posts" gives that
        // message. Any other exception, or an empty message, gives the plain retry text.
        if (!StringUtils.isEmpty(failText)) {
            return failText;
        }
        if (e instanceof ApiException && !StringUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return "网络不给力，请重试";
    }
}
