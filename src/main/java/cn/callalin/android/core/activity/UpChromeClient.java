/*
 * Chrome client for the offline web view that handles only prompts. A message holding a callalin
 * URI goes to handleCallalinUri, and the result becomes the value of prompt() in the page; other
 * prompts get default handling. Unlike the main page's client, it does nothing with progress,
 * titles or alerts.
 */
package cn.callalin.android.core.activity;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The offline page's prompt("callalin://...") calls, answered like the page's own. */
final class UpChromeClient extends WebChromeClient {

    private final HTML5WebView activity;

    UpChromeClient(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message != null && message.startsWith("callalin://")) {
            result.confirm(activity.handleCallalinUri(Uri.parse(message)));
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
