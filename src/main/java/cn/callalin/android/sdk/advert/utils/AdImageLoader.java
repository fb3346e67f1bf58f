/*
 * Wraps the shared image loader from ImageLoaderUtils for advert images. Every request uses
 * options with memory and disk caching, and rounded-corner options are built once per radius and
 * kept in roundMapping. The listener-based displayImage inserts its own listener so an AdImageView
 * can show GIF content before the caller's completion callback runs. The sync loader records
 * timing on success and a download-failure event on error. getCacheFile and clearMemoryCache work
 * on the same loader's disk and memory caches.
 */
package cn.callalin.android.sdk.advert.utils;

import android.graphics.Bitmap;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.sdk.advert.view.AdImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public class AdImageLoader {

    /**
     * Each callback is forwarded to listener only when listener is non-null. On completion,
     * displayGifIfNeed runs first, so the caller is told of completion after the view has had its
     * chance to swap in the GIF.
     */
    public static void displayImage(String url, final AdImageView adImageView, final ImageLoadingListener listener) {
        getImageLoader().displayImage(url, adImageView,
                getDisplayImageOptions(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, android.view.View view) {
                        if (listener != null) {
                            listener.onLoadingStarted(imageUri, view);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (listener != null) {
                            listener.onLoadingFailed(imageUri, view, failReason);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (adImageView != null) {
                            adImageView.displayGifIfNeed(imageUri, loadedImage);
                        }
                        if (listener != null) {
                            listener.onLoadingComplete(imageUri, view, loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if (listener != null) {
                            listener.onLoadingCancelled(imageUri, view);
                        }
                    }
                });
    }

    public static void displayRoundImage(ImageView imageView, String imageUrl, int roundPx) {
        getImageLoader().displayImage(imageUrl, imageView, getDisplayImageOptions(roundPx));
    }

    public static void displayImage(int resourceId, ImageView view) {
        getImageLoader().displayImage("drawable://" + resourceId, view, getDisplayImageOptions());
    }

    public static Bitmap loadImageSync(String url) {
        return getImageLoader().loadImageSync(url, getDisplayImageOptions());
    }

    /**
     * The time is logged only when loading returns. Any exception posts the image-download-fail
     * event for this ad space and advert, then is rethrown unchanged to the caller.
     */
    public static Bitmap loadImageSyncAndLogFail(int adSpaceId, int advertId, String url) {
        try {
            TimeLogger timeLogger = new TimeLogger(adSpaceId, advertId).begin();
            Bitmap result = loadImageSync(url);
            timeLogger.endAndLog("Load image sync");
            return result;
        } catch (Exception e) {
            AdEvent.post(AdEvent.EVENT_IMAGE_DOWNLOAD_FAIL, adSpaceId, advertId);
            throw e;
        }
    }

    public static File getCacheFile(String url) {
        // The lookup uses the same URL string that was passed to the display and load calls.
        return getImageLoader().getDiskCache().get(url);
    }

    private static synchronized ImageLoader getImageLoader() {
        return ImageLoaderUtils.getImageLoader();
    }

    private static DisplayImageOptions getDisplayImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        DisplayImageOptions options = builder
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return options;
    }

    /**
     * Cache of rounded display options keyed by corner radius in pixels, so repeated calls with
     * the same radius reuse one options object.
     */
    private static Map<Integer, DisplayImageOptions> roundMapping = new HashMap<>();

    /**
     * Example: two calls with radius 8 build the options once and return the same instance on the
     * second call.
     */
    private static DisplayImageOptions getDisplayImageOptions(int roundPixels) {
        DisplayImageOptions option = roundMapping.get(roundPixels);
        if (option == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            DisplayImageOptions options = builder
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(roundPixels))
                    .build();
            option = options;
            roundMapping.put(roundPixels, option);
        }
        return option;
    }

    @RestrictTo(RestrictTo.Scope.GROUP_ID)
    public static void clearMemoryCache() {
        getImageLoader().getMemoryCache().clear();
    }
}
