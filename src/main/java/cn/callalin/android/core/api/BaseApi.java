/*
 * Every request goes through execute: buildUrl expands the URL with the subclass's host and sign
 * key, RequestClient sends it, and the answer is decoded as UTF-8 and passed to parse, which
 * throws ApiException when success is false. The GET helpers then read data as an object, a list
 * or a cursor page through ApiResponse. IO failures become HttpException and JSON failures
 * InternalException.
 */
package cn.callalin.android.core.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.api.request.url.RequestUrlBuilder;
import cn.callalin.android.core.codec.ByteCodec;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.http.RequestClient;
import cn.callalin.android.core.utils.HttpUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Base of the app's server APIs: GET and POST against the host the subclass names, answers parsed
 * into {@link ApiResponse}; an answer with success false becomes an {@link ApiException}, no
 * usable HTTP answer an {@link HttpException}, a body that is not JSON an
 * {@link InternalException}. The server actually asked is a setting of {@link RequestClient}.
 */
public abstract class BaseApi {
    /**
     * Answers are always decoded as UTF-8, whatever charset the server declares.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Scheme and host (and port) of this API's server, e.g. "https://api.example". */
    protected abstract String getApiHost();

    /** The key this API's requests are signed with. */
    protected abstract String getSignKey();

    protected ApiResponse httpGet(String url) throws ApiException, HttpException, InternalException {
        return execute("GET", url, null, null);
    }

    protected ApiResponse httpPost(String url, List<NameValuePair> params)
            throws ApiException, HttpException, InternalException {
        // HttpUtils.encodeParams encodes the form parameters into the body, sent with the matching
        // form content type.
        return execute("POST", url, "application/x-www-form-urlencoded; charset=UTF-8", HttpUtils.encodeParams(params));
    }

    /** POSTs the text encoded with {@link ByteCodec}. */
    protected ApiResponse httpPostEncrypted(String url, String text)
            throws ApiException, HttpException, InternalException {
        return execute("POST", url, "application/octet-stream", ByteCodec.encode(text));
    }

    protected <T> T httpGetData(String url, Class<T> clazz) throws ApiException, HttpException, InternalException {
        return httpGet(url).getData(clazz);
    }

    protected <T> List<T> httpGetDataList(String url, Class<T> clazz)
            throws ApiException, HttpException, InternalException {
        return httpGet(url).getDataArray(clazz);
    }

    /** GETs one page of a list: the request's cursor and page size go on the url. */
    protected <T> FetchMoreResponse<T> httpGetFetchMoreResponse(StringBuilder url, FetchMoreRequest request,
                                                              Class<T> clazz)
            throws ApiException, HttpException, InternalException {
        // The caller's StringBuilder is modified in place; "/list?type=1" with cursor "abc" and
        // page size 20 becomes "/list?type=1&cursor=abc&pageSize=20". A null cursor, or a page
        // size of 0 or less, leaves that parameter off.
        if (request != null) {
            if (request.getCursor() != null) {
                appendParam(url, "cursor", request.getCursor());
            }
            if (request.getPageSize() > 0) {
                appendParam(url, "pageSize", String.valueOf(request.getPageSize()));
            }
        }
        return httpGet(url.toString()).parseFetchMoreResponse(clazz);
    }

    private static void appendParam(StringBuilder url, String name, String value) {
        // Uses '?' for the first parameter and '&' after that; only the value is encoded, so names
        // must already be URL-safe.
        url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(HttpUtils.encode(value));
    }

    /** The full url of a request: see {@link RequestUrlBuilder}. */
    protected String buildUrl(String url) {
        return RequestUrlBuilder.buildUrl(getApiHost(), url, getSignKey(), null);
    }

    private ApiResponse execute(String method, String url, String contentType, byte[] body)
            throws ApiException, HttpException, InternalException {
        byte[] answer;
        try {
            // Callers pass the unexpanded URL, and buildUrl runs once per request here.
            answer = RequestClient.getInstance().execute(method, buildUrl(url), contentType, body);
        } catch (IOException e) {
            throw new HttpException(e);
        }
        return parse(new String(answer, UTF_8));
    }

    /** The answer's body as an {@link ApiResponse}; throws ApiException when it says success false. */
    protected static ApiResponse parse(String text) throws ApiException, InternalException {
        JSONObject json;
        try {
            // fastjson throws runtime exceptions on malformed text and returns null for empty
            // text; both cases end as InternalException.
            json = JSON.parseObject(text);
        } catch (RuntimeException e) {
            throw new InternalException(e);
        }
        if (json == null) {
            throw new InternalException("empty answer");
        }
        ApiResponse response = new ApiResponse(json);
        // Checked after parsing, so the ApiException carries the whole answer, including its code
        // and message.
        if (!response.isSuccess()) {
            throw new ApiException(response);
        }
        return response;
    }
}
