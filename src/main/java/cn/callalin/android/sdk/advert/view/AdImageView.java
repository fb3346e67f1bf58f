/*
 * An ImageView for ad images that shows either a loaded bitmap or an app resource and drops its
 * image on release. It also holds a one-shot flag for animated images.
 */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of an ad. An animated (gif) image shows its first frame here.
 */
public class AdImageView extends ImageView {

    private boolean oneShot;

    public AdImageView(Context context) {
        super(context);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether an animated image plays once only.
     */
    public void setOneShot(boolean oneShot) {
        this.oneShot = oneShot;
    }

    public boolean isOneShot() {
        return oneShot;
    }

    /**
     * Shows the loaded image of this url.
     */
    public void displayGifIfNeed(String imageUri, Bitmap bitmap) {
        // A null bitmap leaves the image shown before in place.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /**
     * Shows an image of the app's resources.
     */
    public void displayGifIfNeed(int resId) {
        setImageResource(resId);
    }

    /**
     * Lets go of the image.
     */
    public void release() {
        // Clearing the drawable drops this view's reference to the image.
        setImageDrawable(null);
    }
}
