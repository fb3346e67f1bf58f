/*
 * Decodes in two passes: the first reads only the image's bounds, the second decodes with a
 * power-of-two inSampleSize chosen from them.
 */
package cn.callalin.android.album.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes picked images at the size they are shown.
 */
public class BitmapUtils {

    /**
     * The image file decoded at about the given width (a power-of-two step down, never up); null
     * when the file cannot be read.
     */
    public static Bitmap getBitmap(String path, int targetWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while one more halving would still stay at or above the target. For
        // example, 4000 wide for a target of 900 gives sample 4, a 1000-wide bitmap. A target of 0
        // or less keeps 1.
        while (targetWidth > 0 && options.outWidth / (sample * 2) >= targetWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
