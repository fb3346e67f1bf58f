/*
 * Click listener that leaves everything to refreshWebView, the same call the tool bar's refresh
 * button makes.
 */
package cn.callalin.android.core.activity;

import android.view.View;

/** The floating refresh button: stops a loading page, else reloads it. */
final class HtmlRefreshButtonListener implements View.OnClickListener {

    private final HTML5WebView activity;

    HtmlRefreshButtonListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshWebView();
    }
}
