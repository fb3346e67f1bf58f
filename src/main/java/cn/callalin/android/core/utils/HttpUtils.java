package cn.callalin.android.core.utils;

import java.io.IOException;

import cn.callalin.android.core.http.RequestClient;

public class HttpUtils {

    private HttpUtils() {
    }

    /** The body of a GET as UTF-8 text, through the app's {@link RequestClient} (its server setting). */
    public static String httpGet(String url) throws IOException {
        return RequestClient.getInstance().httpGet(url);
    }
}
