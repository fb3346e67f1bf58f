package cn.callalin.android.saturn.user;

/**
 * Where a topic's audio is played from: the server may give its url without a scheme ("//host/a.mp3").
 */
public class AudioUrlUtils {

    private AudioUrlUtils() {
    }

    public static String resolveUrl(String url) {
        return url != null && url.startsWith("//") ? "http:" + url : url;
    }
}
