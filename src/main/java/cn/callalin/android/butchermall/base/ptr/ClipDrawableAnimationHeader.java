/*
 * A pull-to-refresh header that animates one layer of its image while a refresh runs. init finds
 * the layer with id top inside the image's LayerDrawable. Refresh begin starts an endlessly
 * repeating sweep of that layer's level, refresh complete stops it, and reset returns the level to
 * 0. Position changes and the prepare stage leave the drawing untouched.
 */
package cn.callalin.android.butchermall.base.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.butchermall.ultrapulltorefresh.PtrFrameLayout;
import cn.callalin.android.butchermall.ultrapulltorefresh.PtrUIHandler;
import cn.callalin.android.butchermall.ultrapulltorefresh.indicator.PtrIndicator;
import cn.callalin.android.tufumall.lib.R;

public class ClipDrawableAnimationHeader extends FrameLayout implements PtrUIHandler {
    private ValueAnimator animator;
    private Drawable clipDrawable;
    private ImageView image;

    public ClipDrawableAnimationHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipDrawableAnimationHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.tufu__drawable_animation_ptr_header, this, true);
        image = (ImageView) findViewById(R.id.image);

        Drawable drawable = image.getDrawable();
        if (drawable instanceof LayerDrawable) {
            // Stays null when the image's drawable is not a LayerDrawable.
            clipDrawable = ((LayerDrawable) drawable).findDrawableByLayerId(R.id.top);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        clipDrawable.setLevel(0);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Cancelling any previous animator keeps two animators from writing the level at once.
        if (animator != null) {
            animator.cancel();
        }
        // Drawable levels run from 0 to 10000, so each cycle sweeps the full range. With linear
        // timing over 1500 ms, the level is 5000 at 750 ms, then restarts at 0.
        animator = ValueAnimator.ofFloat(0, 10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1500);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                clipDrawable.setLevel((int) value);
            }
        });
        animator.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Cancelling leaves the level where it stopped; onUIReset sets it back to 0.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
