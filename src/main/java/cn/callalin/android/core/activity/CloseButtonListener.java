/*
 * Finishes the activity on click, which closes the screen whatever the web view's history holds.
 */
package cn.callalin.android.core.activity;

import android.view.View;

/** The tool bar's close button. */
final class CloseButtonListener implements View.OnClickListener {

    private final HTML5WebView activity;

    CloseButtonListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
