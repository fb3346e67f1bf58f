/*
 * Helpers for HTTP requests: a GET through the shared RequestClient, UTF-8 form-body encoding of
 * name/value pairs, a Content-Type header list, and deflate compression of a body. encodeParams
 * relies on encode for each name and value. The helpers keep no state and can be called in any
 * order.
 */
package cn.callalin.android.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import app.http.Header;

import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.http.RequestClient;

public class HttpUtils {

    private HttpUtils() {
    }

    /** The body of a GET as UTF-8 text, through the app's {@link RequestClient} (its server setting). */
    public static String httpGet(String url) throws IOException {
        return RequestClient.getInstance().httpGet(url);
    }

    /** The params as a UTF-8 form body, name=value pairs joined by '&'; none gives an empty body. */
    public static byte[] encodeParams(List<NameValuePair> params) {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Example: the pairs ("q","a b") and ("n",null) give "q=a+b&n=", since URLEncoder
                // turns a space into '+' and encode maps null to empty.
                body.append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
            }
        }
        return body.toString().getBytes(Charset.forName("UTF-8"));
    }

    public static String encode(String value) {
        try {
            // A null value becomes an empty string instead of an exception.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A list of headers, open for more, holding the Content-Type. */
    public static List<Header> createHeaders(String contentType) {
        List<Header> headers = new ArrayList<>();
        headers.add(new Header("Content-Type", contentType));
        return headers;
    }

    /** The bytes compressed with zlib's deflate. */
    public static byte[] compress(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The default Deflater is used, so the output carries the zlib header and checksum rather
        // than raw deflate data.
        DeflaterOutputStream deflater = new DeflaterOutputStream(out);
        deflater.write(bytes);
        // close finishes the deflate stream and writes the remaining data; reading the buffer
        // before it would return truncated output.
        deflater.close();
        return out.toByteArray();
    }
}
