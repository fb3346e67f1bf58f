/*
 * Combines display helpers that forward to DensityUtils with stream helpers. close swallows and
 * logs IOException, copyStream pumps one stream into another, and readString uses copyStream to
 * read a whole stream as text.
 */
package cn.callalin.android.core.utils;

import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DisplayUtils {

    private DisplayUtils() {
    }

    public static DisplayMetrics getDisplayMetrics() {
        return DensityUtils.getDisplayMetrics();
    }

    public static int dipToPx(float dp) {
        return DensityUtils.dipToPx(dp);
    }

    /**
     * A null closeable is ignored; a failure to close is logged with LogUtils.w instead of thrown.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtils.w("DisplayUtils", e);
            }
        }
    }

    /**
     * Reads at most 8192 bytes at a time until the end of the stream, flushes out and returns the
     * byte count; neither stream is closed here.
     */
    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        out.flush();
        return total;
    }

    public static String readString(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStream(in, out);
        // The whole stream is held in memory before decoding; an unknown charset name throws
        // UnsupportedEncodingException, which is an IOException.
        return out.toString(charset);
    }
}
