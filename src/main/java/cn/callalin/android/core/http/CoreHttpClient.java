package cn.callalin.android.core.http;

import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The app's OkHttp client for pages' own requests; like {@link RequestClient} it sends every url
 * to the server of the {@link RequestClient#HOST_PROPERTY} setting.
 */
public class CoreHttpClient {
    private static final int TIMEOUT_SECONDS = 10;
    private static CoreHttpClient defaultClient;

    private final OkHttpClient okHttpClient = new OkHttpClient();

    private CoreHttpClient(final boolean debug) {
        okHttpClient.setConnectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        okHttpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String url = RequestClient.toServer(request.urlString());
                if (debug) {
                    Log.d("CoreHttpClient", request.method() + " " + request.urlString() + " -> " + url);
                }
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });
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
        return new Request.Builder();
    }

    /** The body of the answer. */
    public static byte[] decodeToBytes(Response response) throws IOException {
        return response.body().bytes();
    }

    public static class Builder {
        private boolean debug;

        /** Whether each request is logged. */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CoreHttpClient build() {
            return new CoreHttpClient(debug);
        }
    }
}
