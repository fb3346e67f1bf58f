/*
 * Another accessor for the shared image loader, delegating to ImageLoaderUtils.
 */
package cn.callalin.android.core.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtils {

    private ImageUtils() {
    }

    public static ImageLoader getImageLoader() {
        return ImageLoaderUtils.getImageLoader();
    }
}
