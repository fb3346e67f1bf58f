/*
 * Image-loading listener that forwards each of the four callbacks to a delegate held only through
 * a weak reference, so a pending load doesn't keep the delegate alive. Once the delegate has been
 * collected, callbacks are dropped silently.
 */
package com.solvino.qichebaojia.lib.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;

public class WeakImageLoaderListenerWrapper implements ImageLoadingListener {

    private WeakReference<ImageLoadingListener> ref;

    /**
     * The caller must keep its own strong reference to the delegate for as long as it wants
     * callbacks. A delegate created inline can be collected before the load ends.
     */
    public WeakImageLoaderListenerWrapper(ImageLoadingListener delegate) {
        this.ref = new WeakReference<>(delegate);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The reference is read once into a local, so the delegate can't be cleared between the
        // null check and the call.
        ImageLoadingListener delegate = ref.get();
        if (delegate != null) {
            delegate.onLoadingStarted(imageUri, view);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ImageLoadingListener delegate = ref.get();
        if (delegate != null) {
            delegate.onLoadingFailed(imageUri, view, failReason);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageLoadingListener delegate = ref.get();
        if (delegate != null) {
            delegate.onLoadingComplete(imageUri, view, loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ImageLoadingListener delegate = ref.get();
        if (delegate != null) {
            delegate.onLoadingCancelled(imageUri, view);
        }
    }

}
