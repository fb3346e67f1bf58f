/*
 * Moves the visible web view back one step in its history. With no history the click does nothing,
 * unlike the title bar's back button, which finishes the screen.
 */
package cn.callalin.android.core.activity;

import android.view.View;
import android.webkit.WebView;

/** The tool bar's back button. */
final class LeftButtonListener implements View.OnClickListener {

    private final HTML5WebView activity;

    LeftButtonListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebView web = activity.bottomWeb.getVisibility() == View.VISIBLE ? activity.bottomWeb : activity.upWeb;
        if (web.canGoBack()) {
            web.goBack();
        }
    }
}
