package cn.callalin.bitauto.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * The remote form caches the source image on disk; file, resource and Uri images skip the disk
 * cache because they are already on the device.
 */
public class BitautoImageView extends CallalinImageView {
    public BitautoImageView(Context context) {
        super(context);
    }

    public BitautoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadNetWorkImage(String imgUrl, int loadDrawable) {
        // loadDrawable is handed to hk on each request.
        startLoad(buildDrawableRequestBuilder(buildRequestManager().kn(imgUrl)
                .a(DiskCacheStrategy.SOURCE)
                .hk(loadDrawable)));
    }

    @Override
    public void loadLocalImage(File file, int loadDrawable) {
        startLoad(buildDrawableRequestBuilder(buildRequestManager().E(file)
                .a(DiskCacheStrategy.NONE)
                .hk(loadDrawable)));
    }

    @Override
    public void loadResourceImage(int resourceId, int loadDrawable) {
        startLoad(buildDrawableRequestBuilder(buildRequestManager().p(resourceId)
                .a(DiskCacheStrategy.NONE)
                .hk(loadDrawable)));
    }

    @Override
    public void loadLocalImage(Uri uri, int loadDrawable) {
        startLoad(buildDrawableRequestBuilder(buildRequestManager().o(uri)
                .a(DiskCacheStrategy.NONE)
                .hk(loadDrawable)));
    }
}
