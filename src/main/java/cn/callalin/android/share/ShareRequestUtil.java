/*
 * Static helpers behind the weibo share screen. share and bind both start WeiboActivity with the
 * type in the "_type__" extra; bind also registers the caller's BindCallback for the
 * "onWeiboBindAction" broadcast. Bound accounts live in WeiboShareData: getBoundNickName reads
 * them and unbind clears them. The rest builds requests: sign hashes the query, createHttpClient
 * reroutes connections, writeParams followed by writeImage writes one multipart body around
 * BOUNDARY, and toFormBody gives the url-encoded form instead.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.hash.Md5Utils;
import cn.callalin.android.core.http.RequestClient;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.weibo.R;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The weibo share service's requests and the pictures of the share screen: binding an account
 * (WeiboActivity in bind mode), sharing through it, the signature of a request and the bodies of
 * an upload.
 */
final class ShareRequestUtil {
    /**
     * Marks the parts of a multipart body: writeParams and writeImage open each part with it, and
     * writeImage also closes the body with it.
     */
    static final String BOUNDARY = "7cd4a6d158c";

    private ShareRequestUtil() {
    }

    /**
     * IOException becomes IllegalStateException, so a missing asset fails the caller at once. A
     * file that exists but cannot be decoded still yields null from BitmapFactory.
     */
    static Bitmap loadAssetBitmap(String path) {
        try {
            InputStream in = CallalinConfig.getContext().getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("missing asset " + path, e);
        }
    }

    static Bitmap getLogoBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
    }

    static Bitmap getDefaultShareBitmap(Context context) {
        // Always loads share_image.jpg from the assets and throws if that file is absent.
        return loadAssetBitmap("share_image.jpg");
    }

    static Bitmap decodeBitmap(File file) {
        // BitmapFactory.decodeFile gives null when the file is missing or is not a picture.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Shares the text and picture through the account bound for type (binding one first if needed). */
    static void share(String type, String text, byte[] imageBytes, String imageText, Activity activity) {
        // The intent carries the type, the text and the raw image bytes under the extras
        // "_type__", "_content__" and "_image__".
        Intent intent = new Intent(activity, WeiboActivity.class);
        intent.putExtra("_type__", type);
        intent.putExtra("_content__", text);
        intent.putExtra("_image__", imageBytes);
        activity.startActivity(intent);
    }

    /** The nickname of the account bound for type, or null when none is. */
    static String getBoundNickName(String type) {
        WeiboShareData data = new WeiboShareData(type);
        // An empty or missing token counts as unbound, even when a nickname is still stored.
        return AdCommonUtils.isEmpty(data.getToken()) ? null : data.getNickName();
    }

    /** Binds an account for type; the callback hears the bind broadcast once. */
    static void bind(String type, Activity activity, BindCallback callback) {
        // Registered on the application context, not the activity, so the receiver outlives the
        // bind screen. RECEIVER_NOT_EXPORTED stops other apps from delivering the broadcast.
        CallalinConfig.getContext().registerReceiver(callback, new IntentFilter("onWeiboBindAction"),
                Context.RECEIVER_NOT_EXPORTED);
        Intent intent = new Intent(activity, WeiboActivity.class);
        intent.putExtra("_type__", type);
        // The "bindBlog" flag is what starts WeiboActivity in bind mode instead of share mode.
        intent.putExtra("bindBlog", true);
        activity.startActivity(intent);
    }

    static void unbind(String type) {
        WeiboShareData.clear(type);
    }

    /** MD5 of the query's "name=value" pairs sorted by name and joined by "&", then the key. */
    static String sign(Uri uri, String key) {
        // Example: a query ?b=2&a=1 with key k hashes "a=1&b=2k". Values are the decoded query
        // values, and a repeated name adds only its first value.
        List<String> pairs = new ArrayList<String>();
        for (String name : uri.getQueryParameterNames()) {
            pairs.add(name + "=" + uri.getQueryParameter(name));
        }
        Collections.sort(pairs);
        StringBuilder text = new StringBuilder();
        for (String pair : pairs) {
            text.append(text.length() > 0 ? "&" : "").append(pair);
        }
        // The key is appended directly after the last pair, with no separator.
        return Md5Utils.md5(text.append(key).toString());
    }

    /** A client whose requests go to the server of the app's setting (see RequestClient). */
    static HttpClient createHttpClient(Context context) {
        DefaultHttpClient client = new DefaultHttpClient();
        // Each target is mapped through RequestClient.toServer, and connections go to the host,
        // port and scheme of the mapped address.
        client.setRoutePlanner(new HttpRoutePlanner() {
            @Override
            public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext httpContext) {
                Uri server = Uri.parse(RequestClient.toServer(target.toURI()));
                // Uri.getPort() gives -1 when the mapped address has no port, and HttpHost takes
                // -1 as the scheme's default port.
                return new HttpRoute(new HttpHost(server.getHost(), server.getPort(), server.getScheme()));
            }
        });
        return client;
    }

    static void writeParams(OutputStream out, ParamBuilder params) throws IOException {
        StringBuilder body = new StringBuilder();
        // Each [name, value] pair becomes one part: a boundary line, a Content-Disposition line, a
        // blank line, the value and CRLF. No closing boundary is written here, so writeImage must
        // follow to end the body.
        for (String[] param : params.params) {
            body.append("--").append(BOUNDARY).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(param[0]).append("\"\r\n\r\n")
                    .append(param[1]).append("\r\n");
        }
        // The whole text is encoded as UTF-8 at once, so names and values in any script pass
        // through unchanged.
        out.write(body.toString().getBytes("UTF-8"));
    }

    static void writeImage(OutputStream out, byte[] image) throws IOException {
        // The picture is always sent as the field "pic" with filename share.jpg and type
        // image/jpeg, whatever its real format.
        out.write(("--" + BOUNDARY + "\r\n"
                + "Content-Disposition: form-data; name=\"pic\"; filename=\"share.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        out.write(image);
        // This closing boundary ends the body, so nothing may be written to it after this call.
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    static String toFormBody(ParamBuilder params) {
        StringBuilder body = new StringBuilder();
        for (String[] param : params.params) {
            // Only the values are url-encoded; the names are written as they are.
            body.append(body.length() > 0 ? "&" : "").append(param[0]).append('=')
                    .append(AdCommonUtils.urlEncode(param[1], "UTF-8"));
        }
        return body.toString();
    }

    /** The code naming a picture on the server: the MD5 of its bytes ("" without a picture). */
    static String computeResourceCode(byte[] image) {
        // With no picture the code is the empty string, not null.
        if (image == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(image);
            // BigInteger with signum 1 keeps the digest positive, and %032x pads leading zeros, so
            // the code is always 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // A failure of the digest also gives the empty code, the same as having no picture.
            return "";
        }
    }
}
