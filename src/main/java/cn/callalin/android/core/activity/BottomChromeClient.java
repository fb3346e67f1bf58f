/*
 * Chrome client for the main page's web view. It mirrors load progress into the progress bar,
 * loading view and bottom view, and copies page titles into the title view. It also sends script
 * prompts that carry a callalin URI to the activity. Flags read from HTML5WebView (showProgress,
 * showToolBar, showRefreshButton, changeTitle) decide which of these take effect, and any of the
 * views may be null. Alerts become a native dialog on the popup config's activity when that
 * activity is alive; otherwise the default handling applies.
 */
package cn.callalin.android.core.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.message_popup.PopupConfig;
import cn.callalin.android.core.utils.StringUtils;

/**
 * The page's progress, title and script dialogs: prompt("callalin://...") calls are answered by
 * {@link HTML5WebView#handleCallalinUri}; alerts show over the popup's activity. The bottom view
 * (tool bar or refresh button) is hidden while a page loads and shown again when it is done.
 */
final class BottomChromeClient extends WebChromeClient {

    private final HTML5WebView activity;
    private final PopupConfig popupConfig;
    private final TextView titleView;
    private final ProgressBar progress;
    private final View loadingView;
    private final View bottomView;

    BottomChromeClient(HTML5WebView activity, PopupConfig popupConfig, TextView titleView, ProgressBar progress,
                       View loadingView, View bottomView) {
        this.activity = activity;
        this.popupConfig = popupConfig;
        this.titleView = titleView;
        this.progress = progress;
        this.loadingView = loadingView;
        this.bottomView = bottomView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports values from 0 to 100, and anything below 100 counts as still loading, so
        // only 100 is the finished state.
        boolean loading = newProgress < 100;
        if (progress != null) {
            progress.setProgress(newProgress);
            // The bar's value is updated even while it is hidden. It is shown only while loading,
            // and only if the activity asked for a progress bar.
            progress.setVisibility(loading && activity.showProgress ? View.VISIBLE : View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        boolean wanted = activity.showToolBar || activity.showRefreshButton;
        // The bottom view is toggled only when the screen wants a tool bar or a refresh button, so
        // a screen that wants neither never has it shown here.
        if (bottomView != null && wanted) {
            bottomView.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Empty titles are ignored, so a page without a title keeps the text already shown.
        if (titleView != null && activity.changeTitle && StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message != null && message.startsWith("callalin://")) {
            // The string that handleCallalinUri returns becomes the value of prompt() in the page.
            // Returning true suppresses the default prompt dialog.
            result.confirm(activity.handleCallalinUri(Uri.parse(message)));
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Without a live popup activity to host the dialog, the default alert handling is used.
        if (popupConfig == null || popupConfig.activity == null || popupConfig.activity.isFinishing()) {
            return super.onJsAlert(view, url, message, result);
        }
        // The dialog cannot be cancelled, so the page's script stays blocked until the positive
        // button confirms the JsResult.
        new AlertDialog.Builder(popupConfig.activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new JsResultConfirmListener(result))
                .show();
        return true;
    }
}
