package cn.callalin.android.ui.framework.image.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.callalin.android.core.config.CallalinConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * ImageView that loads its picture from a URL or a file through the app's universal-image-loader
 * ({@link CallalinConfig#getImageLoader()}, which follows the server setting), showing
 * the given default drawable while loading and when loading fails (a default of 0 or less shows
 * none).
 */
public class CallalinImageView extends AppCompatImageView {
    public CallalinImageView(Context context) {
        super(context);
    }

    public CallalinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void displayImage(String url, int defaultResId) {
        ImageLoader loader = CallalinConfig.getImageLoader();
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // Resource ids are positive, so 0 or less stands for no default. When a default is given,
        // the same id serves loading, empty URI and failure.
        if (defaultResId > 0) {
            options.showImageOnLoading(defaultResId)
                    .showImageForEmptyUri(defaultResId)
                    .showImageOnFail(defaultResId);
        }
        loader.displayImage(url, this, options.build());
    }

    public void displayImage(File file, int defaultResId) {
        displayImage(file == null ? null : "file://" + file.getAbsolutePath(), defaultResId);
    }

    public void loadImage(String url, int defaultResId) {
        displayImage(url, defaultResId);
    }

    public void loadNetWorkImage(String url, int defaultResId) {
        displayImage(url, defaultResId);
    }

    /** Shows a drawable of the app, through the same loader ("drawable://" + id). */
    public void loadResourceImage(int resId, int defaultResId) {
        displayImage("drawable://" + resId, defaultResId);
    }
}
