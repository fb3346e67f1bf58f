/*
 * Dispatches one page call by its path. UI actions go to the toast, dialog, redirect and call
 * helpers, /close finishes the current activity, and /set and /get work on the page's own map.
 * Only /get produces a value, and every path ends by filling in the callback.
 */
package cn.callalin.android.core.protocol;

import android.app.Activity;
import android.net.Uri;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.phone.PhoneCallManager;
import cn.callalin.android.core.protocol.data.ProtocolData;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.ui.UiUtils;
import cn.callalin.android.core.utils.StringUtils;

/**
 * Carries out a page's call to the app, named by the URI's path (or host): /toast, /alert, /open,
 * /close, /dialphone, /set and /get (values kept in {@link ProtocolData#params}). Returns the
 * page's callback script with "$context" replaced by the result, or "" without a callback.
 */
public class WebProtocolHandler {

    public String handle(String prefix, ProtocolData data) {
        if (data == null || data.uri == null) {
            return "";
        }
        Uri uri = data.uri;
        String path = StringUtils.isNotEmpty(uri.getPath()) ? uri.getPath() : "/" + uri.getHost();
        String value = "";
        if ("/toast".equals(path)) {
            ToastUtils.showToast(uri.getQueryParameter("message"));
        } else if ("/alert".equals(path)) {
            UiUtils.showDialog(uri.getQueryParameter("title"), uri.getQueryParameter("message"));
        } else if ("/open".equals(path)) {
            RedirectUtils.navigate(uri.getQueryParameter("url"));
        } else if ("/close".equals(path)) {
            Activity activity = CallalinConfig.getCurrentActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if ("/dialphone".equals(path)) {
            PhoneCallManager.getInstance().dial(uri.getQueryParameter("phone"), uri.getQueryParameter("event"));
        } else if ("/set".equals(path) && data.params != null) {
            data.params.put(uri.getQueryParameter("key"), uri.getQueryParameter("value"));
        } else if ("/get".equals(path) && data.params != null) {
            String stored = data.params.get(uri.getQueryParameter("key"));
            value = stored == null ? "" : stored;
        }
        // An unknown path still reaches this step and gets the callback with an empty value.
        String callback = uri.getQueryParameter("callback");
        if (StringUtils.isEmpty(callback)) {
            return "";
        }
        // Every $context is replaced: a /get of a stored a with callback cb($context) returns the
        // prefix followed by cb({"value":"a"}), since quote escapes the value as a JSON string.
        return (prefix == null ? "" : prefix) + callback.replace("$context",
                "{\"value\":" + org.json.JSONObject.quote(value) + "}");
    }
}
