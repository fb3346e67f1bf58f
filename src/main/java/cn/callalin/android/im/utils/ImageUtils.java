/*
 * Writes bitmaps as JPEG files through one shared helper. obtainImageAndThumb reads a picture's
 * size without decoding its pixels, decodes a smaller copy and stores it in the app cache.
 * saveImage loads a picture by url through the shared ImageLoader and stores it in the app's
 * external pictures folder. Both return null instead of throwing when any step fails.
 */
package cn.callalin.android.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Pair;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.utils.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Images of the IM: the thumbnail of a picture to send, and the saving of a received one.
 */
public final class ImageUtils {
    private static final int THUMB_SIZE = 240;

    private ImageUtils() {
    }

    /** The thumbnail (first) and the picture (second) of an image file; null when it is no image. */
    public static Pair<Uri, Uri> obtainImageAndThumb(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size into bounds; no bitmap is created, and a non-image leaves the sizes
        // at 0 or -1.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size is the longer side divided by 240, at least 1, and the platform rounds
        // it down to a power of two. Example: 4000x3000 gives 16, decoding to about 250 pixels on
        // the longer side, while a picture of 480 or less per side gives 1 and decodes at full
        // size.
        options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / THUMB_SIZE);
        Bitmap thumb = BitmapFactory.decodeFile(path, options);
        if (thumb == null) {
            return null;
        }
        // Named after the source file, so one name overwrites the same thumbnail, and pictures
        // with equal names in different folders share it.
        File file = new File(CoreConfig.getContext().getCacheDir(), "thumb_" + new File(path).getName());
        try {
            write(thumb, file);
        } catch (IOException e) {
            return null;
        }
        // The picture uri points at the original path, not at a copy.
        return new Pair<>(Uri.fromFile(file), Uri.fromFile(new File(path)));
    }

    /** Saves the picture at the url in the pictures folder; its path, or null when it failed. */
    public static String saveImage(Context context, String url) {
        Bitmap bitmap = ImageLoader.getImageLoader().loadImageSync(url);
        if (bitmap == null) {
            return null;
        }
        // Null when external storage is not available, which ends the save.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        // Named by the current millisecond, with a .jpg suffix to match the JPEG written.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            write(bitmap, file);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        // Creates missing folders; the result is not checked, so a failure shows up as the
        // stream's IOException.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            // Quality 90, with close in finally so the file handle is released even when compress
            // throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
