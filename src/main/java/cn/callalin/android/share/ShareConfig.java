/*
 * Static helpers for the share panel. The share text is read through the application context that
 * CallalinConfig holds. prepareImagePath copies a picture to a fixed name in the external cache,
 * so each copy with the same extension overwrites the one before it.
 */
package cn.callalin.android.share;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.weibo.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The share panel's settings: the app's share text (resource share_text, empty when the app sets
 * none) and the copy of a picture the share apps can read.
 */
public class ShareConfig {

    public static String getShareText() {
        return CallalinConfig.getContext().getString(R.string.share_text);
    }

    /** Copies the picture into the app's external cache and gives the copy's path. */
    public static String prepareImagePath(Context context, String imagePath) throws Exception {
        // The copy keeps the source's extension: for example, /a/b.png becomes share_image.png in
        // the cache directory.
        File target = new File(context.getExternalCacheDir(), "share_image" + extension(imagePath));
        InputStream in = new FileInputStream(imagePath);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Nested finally blocks close the output first and then the input, so both streams
                // are released even when the copy throws.
                out.close();
            }
        } finally {
            in.close();
        }
        return target.getAbsolutePath();
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        // A dot counts only when it comes after the last slash: /dir.v2/photo falls back to .jpg,
        // while /dir/photo.png gives .png.
        return dot > path.lastIndexOf('/') ? path.substring(dot) : ".jpg";
    }
}
