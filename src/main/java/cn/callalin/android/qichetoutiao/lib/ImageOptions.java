/*
 * Shared image loader options for news list pictures, such as the covers bound by
 * ArticleListAdapter.
 */
package cn.callalin.android.qichetoutiao.lib;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loading options of the news lists: cached in memory and on disk, a grey placeholder while
 * loading.
 */
public class ImageOptions {

    /**
     * The same placeholder drawable is used while loading and on failure, so a failed picture
     * never leaves an empty slot.
     */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.toutiao__image_placeholder)
            .showImageOnFail(R.drawable.toutiao__image_placeholder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private ImageOptions() {
    }
}
