/*
 * A WebView set up at construction to run page scripts. It removes several built-in script
 * bridges, blocks file access, turns on JavaScript, storage, caching and zoom, and tags the user
 * agent. It sends downloads to an external opener and exposes a callback object to page script as
 * "digger". Once setWebViewClient(ProgressBar) is called, each navigation is first offered to
 * ProtocolManager. When a page finishes, the current TpcContext's before script runs once per view
 * instance and the progress bar is hidden.
 */
package com.solvino.qichebaojia.lib.thirdpartyclue.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.thirdpartyclue.TpcContext;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;

public class TpcWebView extends WebView {

    /**
     * Set after the first injection of the before script, so later page loads in this same view
     * don't run it again. Nothing resets it.
     */
    private boolean diggerBeforeInjected;

    public TpcWebView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TpcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TpcWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * All three constructors call this, so the settings apply however the view is created, from
     * code or from XML.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Removes script bridges that some platform versions register by default under these
        // names, so page script can't reach them.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        getSettings().setAllowFileAccess(false);
        // These two file-URL setters exist only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= 16) {
            getSettings().setAllowFileAccessFromFileURLs(false);
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setGeolocationEnabled(true);
        getSettings().setAppCachePath(AppConfig.getContext().getDir("cache", 0).getPath());

        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setUseWideViewPort(true);//自适应屏幕
        getSettings().setLoadWithOverviewMode(true);

        // Appends a fixed token to the platform's default agent string rather than replacing it.
        String ua = getSettings().getUserAgentString();
        getSettings().setUserAgentString(ua + " CallaLin");
        if (Build.VERSION.SDK_INT >= 16) {
            getSettings().setDisplayZoomControls(false);
        }

        // A failure here is logged and construction carries on with DOM storage left as it was.
        try {
            getSettings().setDomStorageEnabled(true);
        } catch (Exception e) {
            LogUtils.logException("默认替换", e);
        }

        // Downloads are not handled inside the view; the URL is handed to MiscUtils.openUrl.
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                MiscUtils.openUrl(getContext(), url);
            }
        });
        // Page script reaches the exposed methods of TpcJavaScriptCallback through the global name
        // "digger".
        this.addJavascriptInterface(new TpcJavaScriptCallback(), "digger");
    }

    /**
     * Overload taking a ProgressBar; it replaces any client set earlier. The progress bar may be
     * null.
     */
    public void setWebViewClient(final ProgressBar progressBar) {
        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When ProtocolManager.process returns true, the URL counts as handled and the
                // view does not load it. Otherwise the default handling decides.
                return ProtocolManager.process(view, Uri.parse(url))
                        || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The context is read again at every page finish, so a context set after
                // construction still applies to later loads.
                TpcContext tpcContext = TpcManager.getInstance().getTpcContext();
                if (tpcContext != null) {
                    if (!diggerBeforeInjected
                            && tpcContext.getDiggerBefore() != null
                            && StringUtils.isNotEmpty(tpcContext.getDiggerBefore().getJs())) {
                        // The script runs by loading a javascript: URL in this view.
                        loadUrl("javascript:" + tpcContext.getDiggerBefore().getJs());
                        diggerBeforeInjected = true;
                    }
                    // The bar is hidden only when a TpcContext exists; with none, it stays as it
                    // was.
                    if (progressBar != null) {
                        progressBar.setVisibility(GONE);
                    }
                }
            }
        });
    }

}
