/*
 * Sets up a web view for topic content with JavaScript and three script bridges, then drives them
 * from page events: when a page finishes, injected script attaches click handlers to every image
 * and reports the page's inner text back. Image clicks arrive through a bridge, reach this view as
 * its own OnImageClickListener, are filtered and open the photo viewer at the clicked position.
 * Link loads are routed by scheme to phone calls, the redirect helper or the inherited protocol
 * handler. The content height can be pulled from the page on demand to resize the view, and load
 * errors hide the view.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.protocol.data.ProtocolData;
import cn.callalin.android.core.ui.CallalinWebView;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.saturn.ui.SuperWebView.OnImageClickListener;
import cn.callalin.android.saturn.ui.SuperWebView.OnWebViewReceivedErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicWebView extends CallalinWebView implements OnImageClickListener, OnWebViewReceivedErrorListener {

    /**
     * Group id sent with every phone-call request made from a tel link.
     */
    public static final String CALL_PHONE_TEL_GROUP = "45cd9c4c-c62d-400a-a12b-364a0f25f59d";

    private OnLoadListener onLoadListener;

    public interface OnLoadListener {
        public void onLoaded(String content);
    }


    /**
     * Text of the page's html element, filled by the page-finished bridge; null until the first
     * page reports.
     */
    private String innerText;
    private OnImageClickListener onImageClickListener;
    private OnWebViewReceivedErrorListener onWebViewReceivedErrorListener;

    public TopicWebView(Context paramContext) {
        super(paramContext);
        initSelf();
    }

    public TopicWebView(Context paramContext, AttributeSet attrs) {
        super(paramContext, attrs);
        initSelf();
    }

    private void initSelf() {
        addWebJS(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setAppCacheEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setJavaScriptEnabled(true);
        // Bridge names must match the window.HTMLOUT, window.OPENIMAGE and window.FILLINNERTEXT
        // calls in the injected scripts; renaming one side stops that callback without any error.
        addJavascriptInterface(new JavaScriptInterface(), "HTMLOUT");
        addJavascriptInterface(new JavascriptInterfaceClickImage(), "OPENIMAGE");
        addJavascriptInterface(new JavascriptInterfaceInnerText(), "FILLINNERTEXT");
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Handlers are attached only after the page finishes, so only images in the DOM at
                // that moment get one; images added later have none until addImageClickListener
                // runs again.
                addImageClickListener();
                loadJs("window.FILLINNERTEXT.onPageFinish(document.getElementsByTagName('html')[0].innerText)");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the web view from loading the URL itself. Default loading
                // runs only when the redirect helper declines an http or file URL.
                if (handleCallalinProtocol(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the view through onReceivedError below, unless another error listener has
                // replaced this one.
                if (onWebViewReceivedErrorListener != null) {
                    onWebViewReceivedErrorListener.onReceivedError();
                }
            }
        });
        getSettings().setDefaultTextEncodingName("UTF-8");
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        // Gives the inherited protocol handler a data object that points at this view and has
        // empty params; mc-web links reuse it and set only its uri.
        ProtocolData protocolData = new ProtocolData();
        protocolData.webView = this;
        protocolData.params = new HashMap<>();
        this.setProtocolData(protocolData);
        // The view is its own image and error listener; replacing either through the setters
        // bypasses the photo viewer or the hiding.
        setOnImageClickListener(this);
        setOnWebViewReceivedErrorListener(this);
        // Consuming every long press stops the web view from starting its own long-press handling.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public void onImageClick(String[] imageList, String url) {
        if (imageList != null && imageList.length != 0 && url != null && !url.toLowerCase().startsWith("file://")) {
            List<String> imageFilterList = filterImageUrls(imageList);
            if (imageFilterList != null && imageFilterList.size() != 0) {
                List<ImageData> imageDataList = new ArrayList<ImageData>();
                int pos = -1;
                int i = -1;
                for (String img : imageFilterList) {
                    i++;
                    if (img.equals(url)) {
                        pos = i;
                    }
                    imageDataList.add(new ImageData(img));
                }
                if (AppConfig.getCurrentActivity() != null) {
                    ShowPhotoActivity.launchWithImages(pos, imageDataList);
                }
            }
        }
    }

    private List<String> filterImageUrls(String[] rootImageUrlList) {
        if (rootImageUrlList == null || rootImageUrlList.length == 0) {
            return null;
        }
        List<String> imageUrlList = new ArrayList<String>();
        for (String url : rootImageUrlList) {
            if (!StringUtils.isEmpty(url) && !url.toLowerCase().startsWith("file://")) {
                imageUrlList.add(url);
            }
        }
        return imageUrlList;
    }

    @Override
    public void onReceivedError() {
        setVisibility(View.GONE);
    }

    /**
     * Prefixes are tested in order, so mc-web is caught before the wider mc- prefix. For tel links
     * the number is the part after the first colon, so tel:12345 dials 12345. Every branch except
     * http and file returns true, so unrecognised schemes are never loaded.
     */
    private boolean handleCallalinProtocol(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        if (url.startsWith("tel")) {
            doTelAction(url.split(":")[1], webView.getUrl(), webView.getTitle());
        } else if (url.startsWith("http") || url.startsWith("file:")) {
            return RedirectUtils.handleUrl(url, false);
        } else if (url.startsWith("mc-web")) {
            protocolData.uri = uri;
            handleCallalinProtocol(protocolData);
        } else if (url.startsWith("mc-")) {
            RedirectUtils.handleUrl(url, false);
        }
        return true;
    }

    private void doTelAction(String phone, String url, String title) {
        // The request asks for confirmation before dialling and carries the current page URL and
        // title along with the group id.
        PhoneCallRequest phoneCallRequest = new PhoneCallRequest(phone, CALL_PHONE_TEL_GROUP, url, title);
        phoneCallRequest.setNeedConfirm(true);
        CallPhoneManager.getInstance().callPhone(phoneCallRequest);
    }

    private String handleCallalinProtocol(ProtocolData protocolData) {
        // Delegates to the inherited protocol2 handler, with an empty first argument.
        return protocol2.handle("", protocolData);
    }

    /**
     * Runs script by loading a javascript: URL; a failure is logged rather than thrown.
     */
    public void loadJs(String js) {
        try {
            loadUrl("javascript:" + js);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    @Override
    public void destroy() {
        super.destroy();
    }

    public void addImageClickListener() {
        // Posted to the UI thread because WebView methods must run there.
        AppConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Joins every image URL into one comma-separated string, preferring data-src over
                // src, and gives each img a click handler that passes that string and its own URL
                // to OPENIMAGE.openImage. The inner function captures each element so each handler
                // keeps its own URL.
                loadJs("(function(){var objs = document.getElementsByTagName(\"img\");var imgurl=''; for(var i=0;i<objs.length;i++)  {imgurl+=(objs[i].getAttribute('data-src') == null ? objs[i].src : objs[i].getAttribute('data-src'))+',';(function(obj){var url = obj.getAttribute('data-src');if(url == null){url = obj.src;}    obj.onclick=function()      {          window.OPENIMAGE.openImage(imgurl,url);      }  })(objs[i])}})()");
            }
        });
    }

    class JavascriptInterfaceClickImage {
        @JavascriptInterface
        public void openImage(String rootImages, String url) {
            if (!StringUtils.isEmpty(rootImages)) {
                // Java's split drops trailing empty strings, so the trailing comma the script
                // appends leaves no empty last entry.
                String[] images = rootImages.split(",");
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(images, url);
                }
            }
        }
    }

    class JavascriptInterfaceInnerText {
        @JavascriptInterface
        public void onPageFinish(String text) {
            // Null becomes empty, so the load listener never receives null.
            if (text == null) {
                text = "";
            }
            innerText = text;
            if (onLoadListener != null) {
                onLoadListener.onLoaded(innerText);
            }
        }
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setOnWebViewReceivedErrorListener(OnWebViewReceivedErrorListener onWebViewReceivedErrorListener) {
        this.onWebViewReceivedErrorListener = onWebViewReceivedErrorListener;
    }

    class JavaScriptInterface {
        @JavascriptInterface
        public void getContentHeight(String value) {
            if (value != null) {
                // Treats the page's scrollHeight as density-independent pixels and scales it to
                // device pixels: 500 at density 3 gives 1500. An unparsable value becomes 0. The
                // layout change is posted because bridge calls arrive off the UI thread.
                final int height_ = (int) (MiscUtils.parseInt(value, 0) * DisplayUtils.getDisplayMetrics().density);
                AppConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        // Does nothing while the view has no layout params, for example before it
                        // is added to a parent.
                        if (layoutParams != null) {
                            layoutParams.height = height_;
                            requestLayout();
                        }
                    }
                });
            }
        }
    }

    /**
     * Waits 200 ms, then asks the page for its height; the answer comes back through the HTMLOUT
     * bridge and resizes the view.
     */
    public void updateWebViewHeight() {
        AppConfig.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                loadJs("window.HTMLOUT.getContentHeight(document.getElementsByTagName('html')[0].scrollHeight);");
            }
        }, 200);
    }

    public String getInnerText() {
        return innerText;
    }

    public OnLoadListener getOnLoadListener() {
        return onLoadListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

}
