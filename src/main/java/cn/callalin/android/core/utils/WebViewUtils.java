package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.activity.HTML5WebView;

public class WebViewUtils {

    private WebViewUtils() {
    }

    /** Opens the URL in the app's web page screen under the title. */
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, HTML5WebView.class);
        intent.putExtra(HTML5WebView.INTENT_BASE_URL, url);
        intent.putExtra(HTML5WebView.INTENT_DEFAULT_TITLE, title);
        if (!ActivityUtils.isActivity(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
