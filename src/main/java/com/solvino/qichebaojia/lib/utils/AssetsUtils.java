/*
 * Loads a Bitmap from the app's assets in one static call: the stream is opened, decoded once, and
 * closed in finally whether decoding ran or open threw.
 */
package com.solvino.qichebaojia.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的文件
 */
public class AssetsUtils {

    private AssetsUtils() {
    }

    /**
     * The image at the assets path, or null when it is missing or not an image.
     */
    public static Bitmap getBitmapFromAssets(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            // in stays null when open itself threw, so there is nothing to close; a failing close
            // is ignored because the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
