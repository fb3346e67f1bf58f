/*
 * One tap empties the image loader's memory and disk caches and the WebView cache, then shows a
 * toast.
 */
package cn.callalin.xiaomi.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import cn.callalin.android.core.utils.ImageLoaderUtils;

/**
 * Clears the cached images and pages.
 */
final class ClearClickListener implements View.OnClickListener {

    private final ActivitySetting activity;

    ClearClickListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageLoaderUtils.getImageLoader().clearMemoryCache();
        ImageLoaderUtils.getImageLoader().clearDiskCache();
        // A throwaway WebView is created only to call clearCache(true). The true argument also
        // removes the disk files, and the cache is shared, so all pages are affected.
        new WebView(activity).clearCache(true);
        Toast.makeText(activity, "缓存已清除", Toast.LENGTH_SHORT).show();
    }
}
