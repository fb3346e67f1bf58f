/*
 * Click listener for the tool bar's refresh button that only calls refreshWebView, the same call
 * the floating refresh button makes.
 */
package cn.callalin.android.core.activity;

import android.view.View;

/** The tool bar's refresh button: stops a loading page, else reloads it. */
final class RefreshButtonListener implements View.OnClickListener {

    private final HTML5WebView activity;

    RefreshButtonListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshWebView();
    }
}
