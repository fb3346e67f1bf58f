/*
 * Static accessors that all return the same universal-image-loader instance from ImageLoaderUtils;
 * the three names are interchangeable.
 */
package cn.callalin.android.core.utils;

/**
 * Hands out the app's universal-image-loader (see {@link ImageLoaderUtils}).
 */
public class ImageLoader {

    private ImageLoader() {
    }

    /**
     * The return types are fully qualified because this class's own name hides the library's
     * ImageLoader.
     */
    public static com.nostra13.universalimageloader.core.ImageLoader getImageLoader() {
        return ImageLoaderUtils.getImageLoader();
    }

    public static com.nostra13.universalimageloader.core.ImageLoader getInstance() {
        return ImageLoaderUtils.getImageLoader();
    }

    public static com.nostra13.universalimageloader.core.ImageLoader nvInstance() {
        return ImageLoaderUtils.getImageLoader();
    }
}
