/*
 * Returns the app-wide universal-image-loader by delegating to ImageLoaderUtils, which reads it
 * from CallalinConfig.
 */
package cn.callalin.android.core.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderProvider {

    private ImageLoaderProvider() {
    }

    public static ImageLoader getImageLoader() {
        return ImageLoaderUtils.getImageLoader();
    }
}
