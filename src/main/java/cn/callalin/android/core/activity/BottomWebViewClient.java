/*
 * Web view client for the main page. Its static overrideUrl holds the URL routing that the other
 * web view shares: callalin URIs go to the activity and any script returned runs in the page, tel:
 * links dial, and other URLs are taken over only when PageNavigator has a handler for them. Page
 * start and finish events reset the error flag, switch the bottom buttons between loading and
 * idle, hide the progress bar and copy the title.
 */
package cn.callalin.android.core.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.phone.PhoneCallManager;
import cn.callalin.android.core.utils.StringUtils;

/**
 * The page's own web view: hands its "callalin://" calls to {@link HTML5WebView#handleCallalinUri}
 * and runs the answer, dials "tel:" links, opens links registered in the app as app pages, and
 * keeps the buttons and the title in step with loading.
 */
final class BottomWebViewClient extends WebViewClient {

    private final HTML5WebView activity;

    BottomWebViewClient(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrl(activity, view, url);
    }

    /** The URL handling both web views share; true when the app took the URL. */
    static boolean overrideUrl(HTML5WebView activity, WebView view, String url) {
        // Returning false for a null URL lets the web view load normally.
        if (url == null) {
            return false;
        }
        if (url.startsWith("callalin://")) {
            String script = activity.handleCallalinUri(Uri.parse(url));
            // An empty answer means there is nothing to run. The URL still counts as handled, so
            // the web view never navigates to the callalin URI.
            if (StringUtils.isNotEmpty(script)) {
                view.loadUrl("javascript:" + script);
            }
            return true;
        }
        if (url.startsWith("tel:")) {
            // substring(4) drops the tel: prefix, so tel:123 dials 123. The activity's stat name
            // is passed along with the call.
            PhoneCallManager.getInstance().dial(url.substring(4), activity.getStatName());
            return true;
        }
        // A URL with no registered handler returns false and loads inside the web view.
        return PageNavigator.getInstance().navigate(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The flag is cleared on every page start so that an error from an earlier load does not
        // linger; onReceivedError sets it again.
        activity.bottomReceiveError = false;
        activity.refreshBottomBtn(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.refreshBottomBtn(false);
        activity.progress.setVisibility(View.GONE);
        if (activity.changeTitle && StringUtils.isNotEmpty(view.getTitle())) {
            activity.titleView.setText(view.getTitle());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the flag is recorded here; the web view's own error handling is left in place.
        activity.bottomReceiveError = true;
    }
}
