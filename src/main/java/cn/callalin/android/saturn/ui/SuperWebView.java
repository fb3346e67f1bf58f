/*
 * Configures a WebView with JavaScript enabled and three Java objects exposed to pages. HTMLOUT
 * receives the content height and resizes the view, OPENIMAGE receives tapped image URLs, and
 * FILLINNERTEXT stores the page text. When a page finishes loading, injected script wires every
 * img to OPENIMAGE and pushes the html text to FILLINNERTEXT; updateWebViewHeight separately
 * triggers the height callback. Link loads are routed by scheme: tel starts a confirmed phone
 * call, mc-web goes to the protocol handler, other mc- URLs go to the app's page navigator, and
 * http or file URLs load normally.
 */
package cn.callalin.android.saturn.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.activity.PageNavigator;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.protocol.data.ProtocolData;
import cn.callalin.android.core.ui.CallalinWebView;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.ScreenUtils;

/**
 * 功能描述：通用WebView
 */
public class SuperWebView extends CallalinWebView {

    /**
     * Passed as the group argument of every phone call request this view creates.
     */
    public static final String CALL_PHONE_TEL_GROUP = "45cd9c4c-c62d-400a-a12b-364a0f25f59d";

    public SuperWebView(Context context) {
        super(context);
        initSelf();
    }

    public SuperWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    @SuppressLint("JavascriptInterface")
    private void initSelf() {
        addWebJS(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setAppCacheEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JavaScriptInterface(), "HTMLOUT"); // 设置高度
        addJavascriptInterface(new JavascriptInterfaceClickImage(), "OPENIMAGE"); // 打开图片
        addJavascriptInterface(new JavascriptInterfaceInnerText(), "FILLINNERTEXT"); // 获取网页文本

        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                addImageClickListener();
                // Pushes the whole page's innerText to FILLINNERTEXT.onPageFinish, so getInnerText
                // reflects the last finished page and returns null before any page has finished.
                loadJs("window.FILLINNERTEXT.onPageFinish(document.getElementsByTagName('html')[0].innerText)");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself.
                if (handleCallalinProtocol(view, url)) { return true; }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only notifies the listener; the default error handling of WebViewClient is not
                // called here.
                if (onWebViewReceivedErrorListener != null) {
                    onWebViewReceivedErrorListener.onReceivedError();
                }
            }
        });
    }

    /**
     * 处理tel、mc-web、mc-等协议，http和file地址交给WebView自行加载
     *
     * @return 是否已处理
     */
    final boolean handleCallalinProtocol(WebView view, String url) {
        // Starts as handled and only http and file URLs set it to false, so a URL with an
        // unmatched scheme is reported as handled and nothing is loaded.
        boolean hasImplemented = true;
        Uri uri = Uri.parse(url);
        if (url.startsWith("tel")) {
            // For tel:5550100, split gives tel and 5550100, and index 1 is the number. The page's
            // current URL and title go along with the call request.
            String phoneNumber = url.split(":")[1];
            doTelAction(phoneNumber, view.getUrl(), view.getTitle());
        } else if (url.startsWith("http")) {
            hasImplemented = false;
        } else if (url.startsWith("file:")) {
            hasImplemented = false;
        } else if (url.startsWith("mc-web")) {
            protocolData.uri = uri;
            handleCallalinProtocol(protocolData);
        } else if (url.startsWith("mc-")) {
            tryStartActivity(url);
        }
        return hasImplemented;
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber
     */
    private void doTelAction(String phoneNumber, String pageUrl, String pageName) {
        PhoneCallRequest phoneCallRequest = new PhoneCallRequest(phoneNumber, CALL_PHONE_TEL_GROUP, pageUrl, pageName);
        phoneCallRequest.setNeedConfirm(true);
        CallPhoneManager.getInstance().callPhone(phoneCallRequest);
    }

    private void tryStartActivity(String url) {
        // Casts the application context to CallalinApplication; if it has no navigator, the URL is
        // dropped.
        PageNavigator pageNavigator = ((CallalinApplication) AppConfig.getContext()).getPageNavigator();
        if (pageNavigator != null)
            pageNavigator.navigate(url);
    }

    private String handleCallalinProtocol(ProtocolData protocolData) {
        return protocol2.handle("", protocolData);
    }

    public void loadJs(String content) {
        try {
            loadUrl("javascript:" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addImageClickListener() {
        AppConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Collects each img's data-src, or its src when data-src is absent, into one
                // comma-joined string with a trailing comma. It then binds each image's onclick to
                // send that list plus the image's own URL.
                loadJs("(function(){var objs = document.getElementsByTagName(\"img\");var imgurl=''; for(var i=0;i<objs.length;i++)  {imgurl+=(objs[i].getAttribute('data-src') == null ? objs[i].src : objs[i].getAttribute('data-src'))+',';(function(obj){var url = obj.getAttribute('data-src');if(url == null){url = obj.src;}    obj.onclick=function()      {          window.OPENIMAGE.openImage(imgurl,url);      }  })(objs[i])}})()");
            }
        });
    }

    // 接收网页内容高度，并设置为WebView的高度
    @SuppressWarnings("unused")
    class JavaScriptInterface {
        @JavascriptInterface
        public void getContentHeight(final String height) {
            if (height != null) {
                // Non-numeric input becomes 0 through the fallback. CSS pixels are converted to
                // device pixels, for example 500 at density 2.0 gives 1000.
                int heightValue = MiscUtils.parseInt(height, 0);
                final int totalHeight = (int) (heightValue * ScreenUtils.getMetrics().density);
                // JavascriptInterface methods run off the UI thread, so the layout change is
                // posted to it; if the view has no layout params, nothing changes.
                AppConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams lp = SuperWebView.this.getLayoutParams();
                        if (lp != null) {
                            lp.height = totalHeight;
                            SuperWebView.this.requestLayout();
                        }
                    }
                });
            }

        }
    }

    public void updateWebViewHeight() {
        // Waits 200 ms before asking the page for its scrollHeight. The value returns
        // asynchronously through HTMLOUT.getContentHeight, which resizes this view.
        AppConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadJs("window.HTMLOUT.getContentHeight(document.getElementsByTagName('html')[0].scrollHeight);");
            }
        }, 200);
    }

    private OnImageClickListener onImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    class JavascriptInterfaceClickImage {
        @JavascriptInterface
        public void openImage(String urlStr, String url) {
            if (MiscUtils.isEmpty(urlStr))
                return;
            // String.split drops trailing empty strings, so the string a.jpg,b.jpg, from the
            // injected script becomes two entries.
            String[] urlArray = urlStr.split(",");
            if (onImageClickListener != null) {
                onImageClickListener.onImageClick(urlArray, url);
            }
        }
    }

    public interface OnImageClickListener {
        public void onImageClick(String[] urlArray, String url);
    }

    // 获取网页文本-start
    private String innerText;

    class JavascriptInterfaceInnerText {
        @JavascriptInterface
        public void onPageFinish(String text) {
            // Null text is stored as an empty string, so after a page finishes, innerText is never
            // null.
            innerText = (text == null ? "" : text);
        }
    }

    public String getInnerText() {
        return innerText;
    }
    // 获取网页文本-end

    OnWebViewReceivedErrorListener onWebViewReceivedErrorListener;

    public void setOnWebViewReceivedErrorListener(OnWebViewReceivedErrorListener onWebViewReceivedErrorListener) {
        this.onWebViewReceivedErrorListener = onWebViewReceivedErrorListener;
    }

    public interface OnWebViewReceivedErrorListener {
        public void onReceivedError();
    }
}
