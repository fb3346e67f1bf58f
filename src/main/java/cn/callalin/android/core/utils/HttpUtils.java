package cn.callalin.android.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private HttpUtils() {
    }

    /** The body of a GET as UTF-8 text; an IOException for a status other than 2xx. */
    public static String httpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                return DisplayUtils.readString(in, "UTF-8");
            } finally {
                DisplayUtils.close(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
