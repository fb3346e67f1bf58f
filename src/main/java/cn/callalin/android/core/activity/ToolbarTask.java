/*
 * Main-thread Runnable that sets the tool bar's visibility from the enable query parameter of the
 * URI.
 */
package cn.callalin.android.core.activity;

import android.net.Uri;
import android.view.View;

import cn.callalin.android.core.utils.AdCommonUtils;

/** The page turns the tool bar on or off ("/toolbar?enable=true"). */
final class ToolbarTask implements Runnable {

    private final HTML5WebView activity;
    private final Uri uri;

    ToolbarTask(HTML5WebView activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        // false is passed as parseBoolean's default value, and any false result hides the bar.
        boolean enable = AdCommonUtils.parseBoolean(uri.getQueryParameter("enable"), false);
        activity.toolBar.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
}
