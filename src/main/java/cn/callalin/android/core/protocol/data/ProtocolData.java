/*
 * Mutable carrier that the web view fills and WebProtocolHandler reads; params is the map that
 * /set writes and /get reads.
 */
package cn.callalin.android.core.protocol.data;

import android.net.Uri;
import android.webkit.WebView;

import java.util.Map;

/**
 * A call from a page to the app ("mc-web://..."): the web view it came from, the call's URI and
 * values the page keeps between calls.
 */
public class ProtocolData {
    public WebView webView;
    public Uri uri;
    public Map<String, String> params;
}
