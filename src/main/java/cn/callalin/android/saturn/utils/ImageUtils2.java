/*
 * Wraps the app's universal-image-loader instance. Every overload builds display options that
 * cache in memory and on disk, optionally with one placeholder, and passes the url and view to
 * displayImage, or to loadImage when there is no view. The five-argument overload passes the
 * caller's own options through unchanged. getDiskCache exposes the loader's disk cache.
 */
package cn.callalin.android.saturn.utils;

import android.widget.ImageView;

import cn.callalin.android.core.utils.ImageLoaderUtils;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Shows the community's images through the app's image loader, cached in memory and on disk.
 */
public class ImageUtils2 {

    /**
     * A new options object is built on each call. placeholderRes 0 means no placeholder; any other
     * value is the drawable shown while loading, on failure and for an empty url.
     */
    private static DisplayImageOptions options(int placeholderRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (placeholderRes != 0) {
            builder.showImageOnLoading(placeholderRes).showImageOnFail(placeholderRes).showImageForEmptyUri(placeholderRes);
        }
        return builder.build();
    }

    public static void displayImage(ImageView imageView, String url) {
        displayImage(imageView, url, 0);
    }

    public static void displayImage(ImageView imageView, String url, int placeholderRes) {
        ImageLoaderUtils.getImageLoader().displayImage(url, imageView, options(placeholderRes));
    }

    /**
     * No placeholder is used; the listener hears the loading events for this view.
     */
    public static void displayImage(ImageView imageView, String url, ImageLoadingListener listener) {
        ImageLoaderUtils.getImageLoader().displayImage(url, imageView, options(0), listener);
    }

    /** Loads the image without a view; the listener gets the bitmap. */
    public static void displayImage(String url, ImageLoadingListener listener) {
        ImageLoaderUtils.getImageLoader().loadImage(url, options(0), listener);
    }

    /**
     * The only overload that uses the caller's options as given instead of building the defaults.
     */
    public static void displayImage(ImageView imageView, String url, DisplayImageOptions options,
                                    ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        ImageLoaderUtils.getImageLoader().displayImage(url, imageView, options, listener, progressListener);
    }

    public static void displayImageWithProgress(ImageView imageView, String url, ImageLoadingListener listener,
                                                ImageLoadingProgressListener progressListener) {
        ImageLoaderUtils.getImageLoader().displayImage(url, imageView, options(0), listener, progressListener);
    }

    public static DiskCache getDiskCache() {
        return ImageLoaderUtils.getImageLoader().getDiskCache();
    }
}
