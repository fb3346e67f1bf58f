/*
 * Gives CacheConfig the default storage directory for cached answers.
 */
package cn.callalin.android.core.api.cache;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * Where cached answers are kept: "json" in the app's cache directory.
 */
public final class CacheFileUtils {
    private CacheFileUtils() {
    }

    public static File getCacheDirectory(Context context) {
        File dir = new File(StorageUtils.getCacheDirectory(context), "json");
        // Creates the directory if needed; the result is ignored, so an existing directory is
        // fine.
        dir.mkdirs();
        return dir;
    }
}
