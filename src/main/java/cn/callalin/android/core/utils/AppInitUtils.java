/*
 * initialize calls ImageLoaderUtils.getImageLoader only for its side effect and drops the returned
 * loader.
 */
package cn.callalin.android.core.utils;

/**
 * Start-up work that waits for the main screen: the image loader the screens share is set up.
 */
public class AppInitUtils {

    public static void initialize() {
        ImageLoaderUtils.getImageLoader();
    }
}
