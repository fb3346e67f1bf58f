/*
 * Displays remote images in ImageViews through one shared universal-image-loader instance, using
 * one of two fixed option sets that both cache in memory and on disk. The plain set loads at once.
 * The delayed set waits 200 ms, then fades the image in over 200 ms. Every method ignores a null
 * ImageView instead of passing it to the loader.
 */
package com.solvino.qichebaojia.lib.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 比价页面的图片加载（universal-image-loader）
 */
public class ImageUtils {

    /**
     * Built once and shared by displayImage and displayImageWithSquare, so their requests share
     * the same caches.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private static final DisplayImageOptions DELAY_200_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .delayBeforeLoading(200)
            .displayer(new FadeInBitmapDisplayer(200))
            .build();

    private ImageUtils() {
    }

    public static ImageLoader getImageLoader() {
        // The loader comes from another class also named ImageUtils, so that class is written
        // fully qualified; this class adds only its option sets.
        return cn.callalin.android.core.utils.ImageUtils.getImageLoader();
    }

    public static void displayImage(ImageView imageView, String url) {
        if (imageView != null) {
            getImageLoader().displayImage(url, imageView, OPTIONS);
        }
    }

    /**
     * 列表里的图片：稍等 200 毫秒再加载并淡入，快速滑过的行不加载
     */
    public static void displayImageDelay200(ImageView imageView, String url) {
        if (imageView != null) {
            getImageLoader().displayImage(url, imageView, DELAY_200_OPTIONS);
        }
    }

    /**
     * 方形图标（品牌、入口）：按 ImageView 的大小居中显示
     */
    public static void displayImageWithSquare(ImageView imageView, String url) {
        if (imageView != null) {
            // Set before the load starts, so the bitmap is fitted inside the view's bounds without
            // cropping and keeps its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            getImageLoader().displayImage(url, imageView, OPTIONS);
        }
    }
}
