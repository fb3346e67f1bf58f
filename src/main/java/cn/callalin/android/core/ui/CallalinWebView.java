/*
 * WebView subclass that owns one WebProtocolHandler and a ProtocolData pointing back at itself,
 * set up in both constructors. The page's values for /set and /get live in that data's map.
 */
package cn.callalin.android.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;

import cn.callalin.android.core.protocol.WebProtocolHandler;
import cn.callalin.android.core.protocol.data.ProtocolData;

/**
 * The app's web view: it carries out the page's calls to the app ("mc-web://...") through
 * {@link #protocol2} with its {@link #protocolData}.
 */
public class CallalinWebView extends WebView {

    protected final WebProtocolHandler protocol2 = new WebProtocolHandler();
    protected ProtocolData protocolData;

    public CallalinWebView(Context context) {
        super(context);
        initProtocolData();
    }

    public CallalinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProtocolData();
    }

    private void initProtocolData() {
        protocolData = new ProtocolData();
        protocolData.webView = this;
        // Each view gets a fresh map, so stored values last as long as this view, or until
        // setProtocolData replaces the data.
        protocolData.params = new HashMap<>();
    }

    public void setProtocolData(ProtocolData protocolData) {
        // Data with a null params map makes the handler skip /set and /get.
        this.protocolData = protocolData;
    }

    public ProtocolData getProtocolData() {
        return protocolData;
    }

    /** Lets the page run its scripts and keep its storage, which its calls to the app need. */
    public void addWebJS(boolean enabled) {
        getSettings().setJavaScriptEnabled(enabled);
        getSettings().setDomStorageEnabled(enabled);
    }
}
