package cn.callalin.android.core.utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.callalin.android.core.config.AppConfig;

/**
 * Start-up work that waits for the main screen: the image loader the screens share.
 */
public class AppInitUtils {

    public static synchronized void initialize() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppConfig.getContext()));
        }
    }
}
