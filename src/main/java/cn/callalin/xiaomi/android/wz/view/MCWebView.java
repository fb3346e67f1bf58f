/*
 * A WebView set up by AdCommonUtils from either constructor, with a plain WebViewClient so that
 * links load in this view instead of going out to a browser.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.utils.AdCommonUtils;

/**
 * A web view for the pages shown inside the violation screens: script on, links open in place.
 */
public class MCWebView extends WebView {

    public MCWebView(Context context) {
        super(context);
        init();
    }

    public MCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        AdCommonUtils.setupWebView(this, true);
        setWebViewClient(new WebViewClient());
    }
}
