/*
 * Full-size overlay that shows the configured loading GIF centred at 150dp wide inside a host
 * ViewGroup. show attaches it on top of the host, and hide detaches it and releases the image.
 * Detaching from the window also calls hide, so removal and release happen however the view leaves
 * the screen. When the configured GIF resource id is 0, show does nothing.
 */
package cn.callalin.android.saturn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.sdk.advert.view.AdImageView;

public class SaturnLoadingView extends RelativeLayout {
    private AdImageView adImageView;
    private boolean removing;

    public SaturnLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SaturnLoadingView(Context context) {
        super(context);
        init();
    }

    private void init() {
        adImageView = new AdImageView(getContext());
        LayoutParams lp = new LayoutParams(DensityUtils.dipToPx(150f), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        adImageView.setLayoutParams(lp);
        addView(adImageView);
    }

    private void loadImage() {
        adImageView.displayGifIfNeed(SaturnSdk.getInstance().getConfig().loadingGifResId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hide();
    }

    public void show(ViewGroup holder) {
        if (!cannotDisplay() && holder != null) {
            // Holders that are LinearLayout or subclasses of it are rejected with an exception,
            // since a stacked layout would not place the overlay on top of the content.
            if (LinearLayout.class.isAssignableFrom(holder.getClass())) {
                throw new RuntimeException("不支持LineaLayout");
            }
            // Removing the view from any earlier parent first avoids adding a view that already
            // has a parent, which addView rejects.
            hide();
            loadImage();
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.addView(this);
            bringToFront();
        }
    }

    public boolean cannotDisplay() {
        return SaturnSdk.getInstance().getConfig().loadingGifResId == 0;
    }

    public void hide() {
        // The flag blocks re-entry: removeView detaches the view, onDetachedFromWindow calls hide
        // again, and that nested call returns here. With no parent the method returns without
        // releasing the image.
        if (removing) {
            return;
        }
        removing = true;
        ViewParent viewParent = getParent();
        if (viewParent == null) {
            removing = false;
            return;
        }
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(this);
        }
        adImageView.release();
        removing = false;
    }

}
