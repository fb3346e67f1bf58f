/*
 * Sends plain HttpURLConnection requests and returns the whole body as bytes or UTF-8 text. Every
 * url first passes through toServer, which swaps its scheme, host and port for the configured
 * server, and execute accepts only a 200 answer. The one shared instance keeps no per-request
 * state.
 */
package cn.callalin.android.core.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * The app's HTTP client. The server actually asked is a setting: the system property
 * {@value #HOST_PROPERTY} (default {@value #DEFAULT_HOST}, the stand-in server on this machine)
 * replaces scheme, host and port of every url; set it empty to ask the hosts the urls name.
 */
public class RequestClient {
    public static final String HOST_PROPERTY = "callalin.api.host";
    public static final String DEFAULT_HOST = "http://127.0.0.1:8088";
    private static final int TIMEOUT_MILLIS = 10000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final RequestClient INSTANCE = new RequestClient();

    public static RequestClient getInstance() {
        return INSTANCE;
    }

    /** The url with scheme, host and port replaced by the server setting. */
    public static String toServer(String url) {
        // The property is read on every call, so a change takes effect from the next request.
        String server = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
        int scheme = url.indexOf("://");
        // A url without :// is left as it is, and so is every url when the setting is empty.
        if (server == null || server.isEmpty() || scheme < 0) {
            return url;
        }
        int rest = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, scheme + 3);
            if (i >= 0 && i < rest) {
                rest = i;
            }
        }
        return server + url.substring(rest);
    }

    public byte[] httpGetBytes(String url) throws IOException {
        return execute("GET", url, null, null);
    }

    public String httpGet(String url) throws IOException {
        return new String(httpGetBytes(url), UTF_8);
    }

    public String httpPost(String url, String body) throws IOException {
        // body must not be null; it is sent as UTF-8 JSON, and the answer is decoded as UTF-8.
        return new String(execute("POST", url, "application/json; charset=UTF-8", body.getBytes(UTF_8)), UTF_8);
    }

    /** Sends the request and returns the body of an HTTP 200 answer; any other status is an IOException. */
    public byte[] execute(String method, String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(toServer(url)).openConnection();
        } catch (IllegalArgumentException e) {
            // The message keeps the url as given, before toServer rewrote it.
            throw new IOException("bad url " + url, e);
        }
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                // The body is written and closed before getResponseCode, so the full request is
                // sent first.
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes such as 204, throws without
            // reading the body.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + method + " " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            // disconnect runs even after an error.
            connection.disconnect();
        }
    }
}
