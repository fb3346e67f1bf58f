/*
 * Adds an image file to the shared external image store. It first inserts a row of metadata, then
 * copies the file's bytes into the stream opened for that row. The result is the row's content uri
 * as a string, or null on any failure.
 */
package helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import app.util.IoUtils;
import image.ImageFileUtil;
import app.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts an image file into the media store, so that other apps can be handed it.
 */
public final class MediaStoreHelper {

    private MediaStoreHelper() {
    }

    /** The new entry's content uri, or null when the store took nothing. */
    public static String insertImage(ContentResolver resolver, File file, String title, String description) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        // Only GIF is told apart; any other file is labelled image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, ImageFileUtil.isGif(file) ? "image/gif" : "image/jpeg");
        InputStream in = null;
        OutputStream out = null;
        try {
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null uri means the resolver made no row, so nothing is copied.
            if (uri == null) {
                return null;
            }
            in = new FileInputStream(file);
            out = resolver.openOutputStream(uri);
            StreamUtils.copy(in, out);
            return uri.toString();
        } catch (Exception e) {
            // Any failure while opening or copying returns null. The finally block still closes
            // both streams.
            return null;
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
        }
    }
}
