/*
 * Runs one JSON request on a background executor and hands the parsed result or the error to a
 * callback on the UI thread. execute posts a task that calls request(), which encodes the form,
 * builds the url through RequestUrlBuilder, sends it with RequestClient and parses the UTF-8
 * answer with fastjson. deliver then switches to the UI thread. Every failure, from encoding to a
 * refused answer, ends as a single RequestException in callback.onError.
 */
package request;

import com.alibaba.fastjson.JSON;

import callback.DataCallback;
import cn.callalin.android.core.api.request.url.RequestUrlBuilder;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.RequestClient;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request whose answer is JSON: method 0 sends the parameters in the url (GET), any other in a
 * form (POST); the url is signed like the API layer's. The answer is read into the response class;
 * an answer that says success false is an error with the server's message.
 */
public class JsonRequest<T> extends Request<T> {

    /**
     * The value 0 selects GET; every other value selects POST.
     */
    private final int method;
    private final String host;
    private final String path;
    private final String signKey;
    private final Map<String, String> params;
    /**
     * Passed only to RequestUrlBuilder.buildUrl and never into the form; params is what goes into
     * the query or the body.
     */
    private final Map<String, String> exposedParams;
    /**
     * May be null, in which case the request still runs but its result is dropped.
     */
    private final DataCallback<T> callback;
    private final Class<T> responseClass;

    public JsonRequest(int method, String host, String path, String signKey, Map<String, String> params,
                       Map<String, String> exposedParams, DataCallback<T> callback, Class<T> responseClass) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.signKey = signKey;
        this.params = params;
        this.exposedParams = exposedParams;
        this.callback = callback;
        this.responseClass = responseClass;
    }

    @Override
    public void execute() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(request(), null);
                } catch (Exception e) {
                    // Only failures that are not already a RequestException get wrapped. This
                    // keeps the server's message from a refused answer as is, while IO or parse
                    // errors become a RequestException around the cause.
                    deliver(null, e instanceof RequestException ? (RequestException) e : new RequestException(e));
                }
            }
        });
    }

    private T request() throws Exception {
        String form = encode(params);
        String url = path;
        // GET parameters are appended before buildUrl, so they are part of the url it is given.
        // For example, path /a.htm?x=1 with params {k=v} becomes /a.htm?x=1&k=v, while a path
        // without '?' gets ?k=v.
        if (method == 0 && !form.isEmpty()) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + form;
        }
        url = RequestUrlBuilder.buildUrl(host, url, signKey, exposedParams);
        byte[] answer;
        // POST sends the same encoded form as a UTF-8 body with a form content type, and the url
        // carries no params.
        if (method == 0) {
            answer = RequestClient.getInstance().execute("GET", url, null, null);
        } else {
            answer = RequestClient.getInstance().execute("POST", url, "application/x-www-form-urlencoded",
                    form.getBytes(StandardCharsets.UTF_8));
        }
        T response = JSON.parseObject(new String(answer, StandardCharsets.UTF_8), responseClass);
        // A null parse result is turned into an error here, so onSuccess never receives null.
        if (response == null) {
            throw new RequestException("empty answer from " + path);
        }
        // Only response classes that extend BaseErrorModel are checked. For those, success false
        // becomes an error that carries getMessage().
        if (response instanceof BaseErrorModel && !((BaseErrorModel) response).isSuccess()) {
            throw new RequestException(((BaseErrorModel) response).getMessage());
        }
        return response;
    }

    private void deliver(final T response, final RequestException error) {
        // With no callback, nothing is posted to the UI thread.
        if (callback == null) {
            return;
        }
        // Both outcomes go through postOnUiThread, so the callback never runs on the worker
        // thread.
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Joins the entries as key=value pairs separated by '&', with both parts URL-encoded in UTF-8,
     * in the map's iteration order. For example, an insertion-ordered {q=a b, n=1} gives
     * q=a+b&n=1. A null or empty map gives an empty string, which adds nothing to a GET url.
     */
    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }
}
