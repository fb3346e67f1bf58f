/*
 * Helper for loading a local image file.
 */
package cn.callalin.android.core.app;

import android.graphics.drawable.Drawable;

/**
 * Images kept as files on the device.
 */
public class DrawableUtils {

    /** The image in the file at that path, or null if there is none. */
    public static Drawable loadDrawable(String path) {
        // A null path gives null without touching the file system.
        return path == null ? null : Drawable.createFromPath(path);
    }
}
