/*
 * Builds and sends GET requests to the partner handler for the partner request classes. httpGet
 * assembles the handler URL from fixed authorization, interface and op parameters plus the
 * caller's parameters. getData and getDataArray parse the returned body with fastjson. A remote
 * config flag chooses between two hosts and two interface IDs, and the last URL built is kept for
 * getUrl.
 */
package cn.callalin.bitauto.api.base;

import android.net.Uri;

import cn.callalin.android.core.utils.HttpUtils;
import cn.callalin.bitauto.utils.RemoteConfigUtil;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.List;

/**
 * 易车接口调用基类
 */
public abstract class BitautoSourceBaseApi {

    /**
     * These public static host and path values are shared by every instance and read on each
     * httpGet, so changing one redirects all later requests from every subclass.
     */
    public static String bitAutoApiServer = "http://partner.bitauto.com";
    public static String bitAutoApiServer35 = "http://cdn.partner.bitauto.com";
    public static String bitAutoApiServerHandler = "/API/Common/Handler.ashx";

    private String url;

    protected String httpGet(String op, UrlParamMap urlParamMap) throws IOException {
        // The flag defaults to true when remote config has no value, which selects the first host
        // with interface 44. False selects the cdn host with interface 35.
        boolean isNewInterface = RemoteConfigUtil.getBooleanValue("yiche_new_interface", true);
        Uri.Builder uriBuilder = Uri.parse((isNewInterface ? bitAutoApiServer : bitAutoApiServer35) + bitAutoApiServerHandler).buildUpon();
        uriBuilder.appendQueryParameter("AuthorizeCode", "YOUR_AUTHORIZE_CODE");
        uriBuilder.appendQueryParameter("InterfaceID", isNewInterface ? "44" : "35");
        uriBuilder.appendQueryParameter("op", op);
        if (null != urlParamMap) {
            // Caller parameters are appended after AuthorizeCode, InterfaceID and op in the map's
            // iteration order.
            for (String key : urlParamMap.keySet()) {
                uriBuilder.appendQueryParameter(key, urlParamMap.get(key));
            }
        }
        // The URL is stored before the network call, so getUrl reports it even when the request
        // then throws.
        url = uriBuilder.toString();
        return HttpUtils.httpGet(url);
    }

    protected <T> T getData(String op, UrlParamMap urlParamMap, Class<T> clazz) throws IOException {
        return JSON.parseObject(httpGet(op, urlParamMap), clazz);
    }

    protected <T> List<T> getDataArray(String op, UrlParamMap urlParamMap, Class<T> clazz) throws IOException {
        return JSON.parseArray(httpGet(op, urlParamMap), clazz);
    }

    protected String getUrl() {
        return url;
    }
}
