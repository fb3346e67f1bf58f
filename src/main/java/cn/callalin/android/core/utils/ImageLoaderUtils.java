/*
 * The one place that fetches the shared image loader from CallalinConfig; the other loader
 * accessors in this package go through here.
 */
package cn.callalin.android.core.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The app's one universal-image-loader ({@link CallalinConfig#getImageLoader}).
 */
public class ImageLoaderUtils {

    private ImageLoaderUtils() {
    }

    public static ImageLoader getImageLoader() {
        return CallalinConfig.getImageLoader();
    }
}
