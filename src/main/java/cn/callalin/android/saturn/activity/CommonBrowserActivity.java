/*
 * Browser screen for a link. onCreate reads the "__url__" extra and closes with a toast when it is
 * empty; otherwise it loads the link in a WebView with JavaScript on and shows each page's title
 * in the navigation bar. Back steps through the page history before leaving the screen.
 */
package cn.callalin.android.saturn.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

/**
 * Shows the web page of a link in a topic ("__url__"); "__type__" names where the link came from.
 */
public class CommonBrowserActivity extends SaturnActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("__url__");
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showToast("链接为空");
            finish();
            // Returns before setContentView, so webView stays null; onBackPressed checks for that.
            return;
        }
        setContentView(R.layout.saturn__activity_common_browser);
        final NavigationBarLayout navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed off to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called as each page reports its title, so the bar follows navigation.
                navigationBar.setTitle(title);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getStatName() {
        // The name this screen uses for statistics.
        return "浏览器";
    }
}
