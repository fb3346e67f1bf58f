/*
 * Goes back in the visible web view's history, or finishes the activity when there is no history,
 * so from the first page the button closes the screen.
 */
package cn.callalin.android.core.activity;

import android.view.View;
import android.webkit.WebView;

/** The small back button of the landscape page: back in the page's history, else the screen closes. */
final class SmallBackButtonListener implements View.OnClickListener {

    private final HTML5WebView activity;

    SmallBackButtonListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebView web = activity.bottomWeb.getVisibility() == View.VISIBLE ? activity.bottomWeb : activity.upWeb;
        if (web.canGoBack()) {
            web.goBack();
        } else {
            activity.finish();
        }
    }
}
