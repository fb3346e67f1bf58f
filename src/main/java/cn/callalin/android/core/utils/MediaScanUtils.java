/*
 * Starts a media scan of the given paths and MIME types through MediaScannerConnection.scanFile.
 * It uses the application context, so the caller's activity is not held, and passes no completion
 * callback.
 */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Tells the media store about new files, so that galleries show them. */
public class MediaScanUtils {

    private MediaScanUtils() {
    }

    public static void scanFiles(Context context, String[] paths, String[] mimeTypes) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, mimeTypes, null);
    }
}
