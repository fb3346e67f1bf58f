/*
 * Downloads an image URL to a cache file on the CallalinConfig executor and reports back through
 * ThreadUtils.post. The start is reported synchronously on the caller's thread, before the
 * download is queued.
 */
package loader;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.RequestClient;
import app.util.StreamUtils;
import app.util.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads an image as a file: downloads it off the UI thread into the cache folder. The listener
 * hears the start, the file or the failure on the UI thread.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** What a caller hears of one load. */
    public interface ImageLoadListener<T> {
        void onLoadingStarted(String imgUrl, View view);

        boolean onLoadingComplete(String imgUrl, View view, T result);

        boolean onLoadingFailed(String imgUrl, View view, Throwable throwable);
    }

    /** asFile: the result is the downloaded file (the one form the callers ask for). */
    public static void loadImage(final String url, boolean asFile, final ImageLoadListener<File> listener, final View view) {
        // Called before queueing, so the caller hears the start even if execution is delayed.
        listener.onLoadingStarted(url, view);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = RequestClient.getInstance().httpGetBytes(url);
                    // The name comes from the URL's hash in hex: a hash of 255 gives "image_ff".
                    // The same URL always maps to the same file, and each load overwrites it.
                    final File file = StreamUtils.getCacheFile("image_" + Integer.toHexString(url.hashCode()));
                    // Creates the cache folder when it is missing, since FileOutputStream cannot
                    // create parent folders.
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(bytes);
                    } finally {
                        // Runs in finally, so the stream is closed even when the write throws.
                        out.close();
                    }
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadingComplete(url, view, file);
                        }
                    });
                } catch (final IOException e) {
                    // Any IOException from the download or the write is posted to onLoadingFailed;
                    // the listener's boolean return values are ignored.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadingFailed(url, view, e);
                        }
                    });
                }
            }
        });
    }
}
