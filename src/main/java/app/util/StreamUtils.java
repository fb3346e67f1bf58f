/*
 * Stream and file helpers built on the application context from CallalinConfig: copying, a
 * cache-folder path, Base64 encoding, reading assets as text and the display metrics.
 */
package app.util;

import android.util.Base64;
import android.util.DisplayMetrics;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    private static final String CACHE_DIR = "file_cache";

    private StreamUtils() {
    }

    /**
     * Copies until end of stream and returns the byte count; neither stream is closed or flushed
     * here, which stays with the caller.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    /** A file named {@code name} in the app's cache folder for written-out content. */
    public static File getCacheFile(String name) {
        // Only builds the path: neither the file_cache folder nor the file is created.
        return new File(new File(CallalinConfig.getContext().getCacheDir(), CACHE_DIR), name);
    }

    /** Cache files hold their content Base64-encoded (android.util.Base64, NO_WRAP). */
    public static byte[] encode(byte[] content) {
        // NO_WRAP leaves out line breaks; for example, 3 bytes become exactly 4 characters.
        return Base64.encode(content, Base64.NO_WRAP);
    }

    /** The UTF-8 text of an asset, or null when it is missing or unreadable. */
    public static String readAssetText(String path) {
        InputStream in = null;
        try {
            in = CallalinConfig.getContext().getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The whole asset is buffered in memory before it is decoded.
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException ex) {
            // Only IOException maps to null, and the finally block still closes the stream.
            return null;
        } finally {
            IoUtils.close(in);
        }
    }

    public static DisplayMetrics getDisplayMetrics() {
        return CallalinConfig.getContext().getResources().getDisplayMetrics();
    }
}
