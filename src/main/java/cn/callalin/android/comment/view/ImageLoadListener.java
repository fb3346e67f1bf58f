/*
 * Image-loader callback that plays a 300 ms fade from transparent to opaque on the target view
 * once a bitmap has loaded.
 */
package cn.callalin.android.comment.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Fades an avatar in when it arrives from the network.
 */
public class ImageLoadListener extends SimpleImageLoadingListener {

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null view or bitmap leaves the view as it is, without animation.
        if (view != null && loadedImage != null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0F, 1F);
            fadeIn.setDuration(300);
            view.startAnimation(fadeIn);
        }
    }
}
