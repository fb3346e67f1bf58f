/*
 * Wraps one OkHttpClient with 10-second connect and read timeouts and an interceptor that reroutes
 * every request through RequestClient.toServer before it goes out. getDefault lazily builds a
 * shared non-debug instance, and Builder makes others, for example with logging turned on. Callers
 * start requests from createRequestBuilder and read bodies with decodeToBytes.
 */
package cn.callalin.android.core.http;

import cn.callalin.android.core.utils.LogUtils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

/**
 * The app's OkHttp client. Like {@link RequestClient}, it sends every request to the server of
 * the setting {@value RequestClient#HOST_PROPERTY}; in debug mode it logs each request and its
 * status.
 */
public class CoreHttpClient {
    private static final String TAG = "CoreHttpClient";
    /**
     * Built on the first getDefault call, under the class lock, so concurrent callers share one
     * instance.
     */
    private static CoreHttpClient defaultClient;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final boolean debug;

    CoreHttpClient(boolean debug) {
        this.debug = debug;
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
        okHttpClient.interceptors().add(new ServerInterceptor());
    }

    public static synchronized CoreHttpClient getDefault() {
        if (defaultClient == null) {
            defaultClient = new Builder().build();
        }
        return defaultClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Request.Builder createRequestBuilder() {
        return new Request.Builder().header("User-Agent", "callalin-android");
    }

    /**
     * The body of the response, unzipped when the server sent it gzip-encoded.
     */
    public static byte[] decodeToBytes(Response response) throws IOException {
        BufferedSource source = response.body().source();
        try {
            // The header test ignores case, and a missing header gives null, which
            // equalsIgnoreCase treats as not gzip, so the raw bytes are read.
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                return Okio.buffer(new GzipSource(source)).readByteArray();
            }
            return source.readByteArray();
        } finally {
            // Closing in finally releases the body even when reading or unzipping fails.
            source.close();
        }
    }

    private class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The url is rewritten inside the interceptor, so the server setting applies to every
            // request this OkHttpClient makes, and the debug log below shows the rewritten url.
            request = request.newBuilder().url(RequestClient.toServer(request.urlString())).build();
            Response response = chain.proceed(request);
            if (debug) {
                LogUtils.d(TAG, request.method() + " " + request.urlString() + " -> " + response.code());
            }
            return response;
        }
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CoreHttpClient build() {
            return new CoreHttpClient(debug);
        }
    }
}
