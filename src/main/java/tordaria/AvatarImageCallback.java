/*
 * When the image loader delivers the profile picture, it is set on both the avatar and the banner,
 * and the fragment's fade-in starts.
 */
package tordaria;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The profile's picture came: it is the avatar and, faded in, the header's banner.
 */
class AvatarImageCallback extends SimpleImageLoadingListener {
    private final TordaRiaDetailFragment fragment;

    AvatarImageCallback(TordaRiaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The load may end after the page is gone, or without a bitmap; then nothing is touched.
        if (fragment.isDestroyed() || fragment.getView() == null || loadedImage == null) {
            return;
        }
        fragment.avatar.setImageBitmap(loadedImage);
        fragment.topicsBanner.setImageBitmap(loadedImage);
        fragment.startFadeInAnimation();
    }
}
