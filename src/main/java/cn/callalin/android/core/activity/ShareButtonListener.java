/*
 * Share click handler that builds a text/plain send intent from the visible web view's title and
 * URL and opens the system chooser with it.
 */
package cn.callalin.android.core.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

/** The tool bar's share button: shares the page's title and address through the system. */
final class ShareButtonListener implements View.OnClickListener {

    private final HTML5WebView activity;

    ShareButtonListener(HTML5WebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebView web = activity.bottomWeb.getVisibility() == View.VISIBLE ? activity.bottomWeb : activity.upWeb;
        // When the page has no title, the activity's titleContent is used; if that is null as
        // well, the text is the URL alone.
        String title = web.getTitle() != null ? web.getTitle() : activity.titleContent;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, (title == null ? "" : title + " ") + web.getUrl());
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
