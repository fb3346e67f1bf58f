/*
 * Base for price-comparison requests: a subclass supplies the URL and parameters and implements
 * request with one of the send methods. Each path posts onApiStarted, does its work on a shared
 * cached thread pool, then turns the answer's data field into JSON text that McbdRequestListener
 * parses into the callback's type. Callbacks reach the main thread through a shared Handler unless
 * setCallBackOnUIThread(false), in which case they run on whichever thread dispatches them. GET
 * answers go through the shared default cache config.
 */
package com.solvino.qichebaojia.lib.model.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheEntry;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.NameValuePair;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 比价接口请求：a GET (through the cache) or encrypted POST of initURL with initParams, whose
 * "data" the McbdRequestListener parses and hands to the callback, on the UI thread unless
 * setCallBackOnUIThread(false). Built-in data comes from a JSON file in the app's assets, remote
 * config data from RemoteConfigValueProvider.
 */
public abstract class McbdCacheRequester<T> extends CacheApi {

    public static final String HOST = "https://mcbd.example";
    private static final String SIGN_KEY = "MCBD_SIGN_KEY_PLACEHOLDER";
    /**
     * One cache config shared by every requester, so all GETs read and write the same cache.
     */
    private static final CacheConfig DEFAULT_CACHE_CONFIG = CacheConfig.createDefault();
    /**
     * An unbounded pool shared by all requesters: each task gets a thread, and idle threads are
     * reused.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so the runnables posted to it run on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Per requester; the listener reads it when each callback is dispatched, so changing it
     * mid-request affects callbacks not yet posted.
     */
    private boolean callBackOnUIThread = true;

    public static CacheConfig getDefaultCacheConfig() {
        return DEFAULT_CACHE_CONFIG;
    }

    @Override
    protected String getApiHost() {
        return HOST;
    }

    @Override
    protected String getSignKey() {
        return SIGN_KEY;
    }

    protected abstract String initURL();

    protected abstract Map<String, String> initParams();

    /**
     * The send methods below take a McbdRequestListener, which an implementation builds from this
     * callback and the data type.
     */
    public abstract void request(McbdRequestCallback<T> callback);

    /**
     * Whether a cached answer is shown before the network is asked.
     */
    protected boolean cacheFirst() {
        // Off by default; when true, sendRequest first delivers a cached answer as an unfinished
        // result.
        return false;
    }

    public void setCallBackOnUIThread(boolean callBackOnUIThread) {
        this.callBackOnUIThread = callBackOnUIThread;
    }

    /**
     * initURL with initParams as its query.
     */
    protected String buildRequestUrl() {
        UrlParamMap paramMap = new UrlParamMap();
        Map<String, String> params = initParams();
        // A null map gives the bare URL, and entries with null values are left out entirely.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    paramMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // No host is added here; the cache lookup in sendRequest prefixes getApiHost itself.
        return UrlParamMap.addUrlParamMap(initURL(), paramMap);
    }

    /**
     * GETs the request on the calling thread.
     */
    public ApiResponse sendSyncRequest() throws ApiException, HttpException, InternalException {
        // Blocks the calling thread for the whole request and throws on failure instead of going
        // through a listener.
        return httpGet(getDefaultCacheConfig(), buildRequestUrl());
    }

    /**
     * GETs the request off the UI thread and hands the answer to the listener.
     */
    protected void sendRequest(final McbdRequestListener<T> listener) {
        // The cache is read on the calling thread before the network task starts, so a hit reaches
        // onApiSuccess with finished false even before onApiStarted, and the network answer
        // follows with finished true.
        if (cacheFirst()) {
            CacheEntry cached = getDefaultCacheConfig().getCache(
                    getDefaultCacheConfig().getCacheKey(getApiHost() + buildRequestUrl()));
            // An entry without a response counts as a miss.
            if (cached != null && cached.getApiResponse() != null) {
                listener.dispatchData(dataOf(cached.getApiResponse()), false);
            }
        }
        // The network request runs whether or not the cache hit.
        run(listener, new Call() {
            @Override
            public ApiResponse call() throws Exception {
                return sendSyncRequest();
            }
        });
    }

    /**
     * POSTs initParams as encrypted JSON off the UI thread.
     */
    protected void postEncryptRequest(final McbdRequestListener<T> listener) {
        run(listener, new Call() {
            @Override
            public ApiResponse call() throws Exception {
                // Here initParams runs on the worker thread, so an implementation must not rely on
                // the UI thread.
                Map<String, String> params = initParams();
                // The whole map is sent as one JSON object string, which httpPostEncrypted
                // encrypts.
                return httpPostEncrypted(initURL(), JSON.toJSONString(params));
            }
        });
    }

    /**
     * POSTs initParams as a form off the UI thread.
     */
    protected void postRequest(final McbdRequestListener<T> listener) {
        run(listener, new Call() {
            @Override
            public ApiResponse call() throws Exception {
                List<NameValuePair> pairs = new ArrayList<>();
                Map<String, String> params = initParams();
                if (params != null) {
                    // Unlike the GET path, entries with null values are kept and sent as pairs.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        pairs.add(new NameValuePair(entry.getKey(), entry.getValue()));
                    }
                }
                return httpPost(initURL(), pairs);
            }
        });
    }

    /**
     * The data bundled with the app at assets/assetPath, parsed as the listener's type.
     */
    protected void getBuildInData(final McbdRequestListener<T> listener, final String assetPath) {
        // Posted before the read starts, so it comes before any data or failure callback.
        listener.dispatchStarted();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file text is parsed directly as the listener's type, so it must hold
                    // only the data JSON, not a whole response.
                    listener.dispatchData(readAsset(CallalinConfig.getContext(), assetPath), true);
                } catch (Exception e) {
                    // A missing or unreadable file ends here with onApiFailure, then
                    // onApiFinished.
                    listener.dispatchFailure(e);
                }
            }
        });
    }

    /**
     * The data of the remote config value under key, parsed as the listener's type; no value is a
     * failure.
     */
    protected void getRemoteConfigStringData(final McbdRequestListener<T> listener, final String key) {
        listener.dispatchStarted();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String value = RemoteConfigValueProvider.getInstance().getString(key, null);
                // Null and empty values both count as missing.
                if (TextUtils.isEmpty(value)) {
                    listener.dispatchFailure(new InternalException("no remote config " + key));
                } else {
                    listener.dispatchData(value, true);
                }
            }
        });
    }

    private static String dataOf(ApiResponse response) {
        Object data = response.getJsonObject().get("data");
        // A string data field passes through as it is; an object or array is written back to JSON
        // text for dispatchData to parse; a missing field gives null, which becomes a null result.
        return data == null ? null : data instanceof String ? (String) data : JSON.toJSONString(data);
    }

    static String readAsset(Context context, String assetPath) throws Exception {
        // Reads the whole asset into memory; finally closes the stream even when a read fails.
        InputStream in = context.getAssets().open(assetPath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, which ends the loop; the buffer is never empty, so a 0
            // cannot come back.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes as UTF-8 whatever the platform default is.
            return new String(out.toByteArray(), Charset.forName("UTF-8"));
        } finally {
            in.close();
        }
    }

    /**
     * Lets the three HTTP send methods share run's threading and error handling while each
     * supplies its own request.
     */
    private interface Call {
        ApiResponse call() throws Exception;
    }

    /**
     * dispatchStarted runs first on the calling thread, then the call runs on the pool; any
     * exception from it, checked API and HTTP ones included, becomes one onApiFailure followed by
     * onApiFinished.
     */
    private void run(final McbdRequestListener<T> listener, final Call call) {
        listener.dispatchStarted();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response;
                try {
                    response = call.call();
                } catch (Exception e) {
                    listener.dispatchFailure(e);
                    return;
                }
                // Reached only on success; the data is parsed and delivered as the final result.
                listener.dispatchData(dataOf(response), true);
            }
        });
    }

    /**
     * Parses the answer's data as its type and tells the callback, on the UI thread when the
     * requester says so.
     */
    public class McbdRequestListener<D> {
        private final McbdRequestCallback<D> callback;
        /**
         * The full generic type to parse into, such as a list of serials, since D alone is erased
         * at runtime.
         */
        private final Type type;

        public McbdRequestListener(McbdRequestCallback<D> callback, Type type) {
            this.callback = callback;
            this.type = type;
        }

        /**
         * Goes through post like every callback, so it runs on the same thread as the data
         * callbacks that follow.
         */
        void dispatchStarted() {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onApiStarted();
                }
            });
        }

        /**
         * @param finished whether the request ends with this data (false for a cached answer
         *                 shown before the network's)
         */
        void dispatchData(String json, final boolean finished) {
            final D data;
            try {
                // Null or empty text gives a null result that still counts as success.
                data = TextUtils.isEmpty(json) ? null : JSON.<D>parseObject(json, type);
            } catch (Exception e) {
                // A parse error is reported as a new InternalException in place of the parser's
                // own exception.
                dispatchFailure(new InternalException("JSON parseObject error!"));
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onApiSuccess(data);
                    // With finished false, onApiFinished waits for the later network answer.
                    if (finished) {
                        callback.onApiFinished();
                    }
                }
            });
        }

        void dispatchFailure(final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    // A failure always ends the request with onApiFinished.
                    callback.onApiFailure(e);
                    callback.onApiFinished();
                }
            });
        }

        private void post(Runnable runnable) {
            // Runs inline when callbacks need not move to the UI thread or are already on it;
            // otherwise the main handler queues them, keeping the order in which they were posted.
            if (callBackOnUIThread && Looper.myLooper() != Looper.getMainLooper()) {
                MAIN_HANDLER.post(runnable);
            } else {
                runnable.run();
            }
        }
    }
}
