/*
 * Runs blocking HTTP GET and form POST requests and returns the body plus the response headers in
 * a Result. Headers and parameters arrive as JSON object strings, which buildRequest and
 * parseParams turn into request headers and form fields. executeRequest runs the call on this
 * instance's OkHttp client and returns the body either as Base64 or as decoded text. Failures
 * during execution are logged and rethrown as an IOException with a fixed message.
 */
package cn.callalin.android.core.activity.refactorwebview.client;

import android.support.annotation.NonNull;
import android.util.Base64;

import cn.callalin.android.core.http.CoreHttpClient;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CallalinProtocolHttpClient {
    private static CallalinProtocolHttpClient defaultInstance;
    private CoreHttpClient httpClient;

    public enum HttpMethod {
        Post,
        Get
    }

    public CallalinProtocolHttpClient(boolean debug) {
        httpClient = new CoreHttpClient.Builder()
                .setDebug(debug)
                .build();
    }

    /**
     * Created on the first call with debug on, then kept in a static field and reused.
     */
    public static CallalinProtocolHttpClient getInstance() {
        if (defaultInstance == null) {
            defaultInstance = new CallalinProtocolHttpClient(true);
        }
        return defaultInstance;
    }

    public CoreHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * 通用的内部协议请求
     */
    public Result httpGetWithExtraInfo(String tag, String originUrl, String headers, boolean isBase64) throws IOException {
        // buildRequest runs outside the try, so a malformed headers JSON throws its own exception
        // here rather than the IOException below.
        Request.Builder requestBuilder = buildRequest(tag, headers);
        requestBuilder.url(originUrl);
        try {
            LogUtils.d("CallalinProtocolHttpClien", "httpGetWithExtraInfoReturned,url=" + originUrl);
            return executeRequest(requestBuilder, isBase64);
        } catch (Exception e) {
            LogUtils.logException("CallalinProtocolHttpClien", e);
            throw new IOException("网络连接失败");
        }
    }

    public Result httpPostWithExtraInfo(String tag, String originUrl, String headers, String params, boolean isBase64) throws IOException {
        Request.Builder builder = buildRequest(tag,headers);
        builder.url(originUrl);

        // An empty params string gives no pairs, and the request is still sent as a POST with an
        // empty form body.
        List<NameValuePair> nameValuePairs = parseParams(params);
        FormEncodingBuilder bodyBuilder = new FormEncodingBuilder();
        for (NameValuePair pair : nameValuePairs) {
            bodyBuilder.add(pair.getName(), pair.getValue());
        }
        builder.post(bodyBuilder.build());

        try {
            LogUtils.d("CallalinProtocolHttpClien", "httpPostWithExtraInfoReturned,url=" + originUrl);
            return executeRequest(builder, isBase64);
        } catch (Exception e) {
            LogUtils.logException("CallalinProtocolHttpClien", e);
            throw new IOException("网络连接失败");
        }
    }




    @NonNull
    private Result executeRequest(Request.Builder builder, boolean transmitAsBase64) throws Exception {
        Result result = new Result();
        Request request = builder.build();
        // execute blocks the calling thread until the response arrives.
        Response response = httpClient.getOkHttpClient().newCall(request).execute();
        byte[] decodeBytes = CoreHttpClient.decodeToBytes(response);
        String content;
        // Base64 keeps binary bodies intact as text. Otherwise the charset comes from
        // Content-Type: for example, text/html; charset=GBK is decoded as GBK, and a missing
        // header or charset falls back to UTF-8.
        if (transmitAsBase64) {
            content = Base64.encodeToString(decodeBytes, Base64.DEFAULT);
        } else {
            String contentType = response.header("content-type");
            MediaType mediaType = contentType != null ? MediaType.parse(contentType) : null;
            Charset charset = mediaType != null && mediaType.charset() != null ? mediaType.charset() : Charset.forName("UTF-8");
            content = new String(decodeBytes, charset);
        }
        result.content = content;
        // process headers
        int length = response.headers().size();
        Map<String, String> map = new HashMap<>();
        // Headers that repeat under one name collapse into a single entry, because HashMap.put
        // keeps the last value read.
        for (int i = 0; i < length; i++) {
            map.put(response.headers().name(i), response.headers().value(i));
        }
        result.headers = map;
        return result;
    }

    private Request.Builder buildRequest(String tag, String headers) {
        // Starts from the default CoreHttpClient's builder, while executeRequest runs the call on
        // this instance's client.
        Request.Builder requestBuilder = CoreHttpClient.getDefault().createRequestBuilder();
        if (StringUtils.isNotEmpty(headers)) {
            JSONObject object = JSON.parseObject(headers);
            Set<String> keySet = object.keySet();
            // Each top-level JSON key becomes one header, and header replaces any earlier value
            // with the same name.
            for (String key : keySet) {
                String value = object.getString(key);
                requestBuilder.header(key, value);
            }
        }
        requestBuilder.tag(tag);
        return requestBuilder;
    }

    public static List<NameValuePair> parseParams(String params) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        if (StringUtils.isNotEmpty(params)) {
            JSONObject object = JSON.parseObject(params);
            Set<String> keySet = object.keySet();
            for (String key : keySet) {
                String value = object.getString(key);
                nameValuePairs.add(new NameValuePair(key, value));
            }
        }
        return nameValuePairs;
    }

    /**
     * Filled by executeRequest: content is the Base64 or decoded text body, and headers maps each
     * response header name to one value.
     */
    public static class Result {
        public String content;
        public Map<String, String> headers;
    }
}
