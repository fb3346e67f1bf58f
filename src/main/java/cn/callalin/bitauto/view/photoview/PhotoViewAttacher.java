/*
 * Only holds the callback interface through which PhotoView reports a tap's relative position.
 */
package cn.callalin.bitauto.view.photoview;

import android.view.View;

/**
 * What a PhotoView tells about taps on its photo.
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /** x and y are the tap's place on the view, from 0 to 1. */
        void onPhotoTap(View view, float x, float y);
    }
}
