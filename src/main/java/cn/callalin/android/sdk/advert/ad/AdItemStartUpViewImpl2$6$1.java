package cn.callalin.android.sdk.advert.ad;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the startup image only when the animation begins, so it appears with the first frame.
 */
class AdItemStartUpViewImpl2$6$1 implements Animation.AnimationListener
{
    final AdItemStartUpViewImpl2$6 runnable;
    
    AdItemStartUpViewImpl2$6$1(final AdItemStartUpViewImpl2$6 runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public void onAnimationEnd(final Animation animation) {
    }
    
    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public void onAnimationStart(final Animation animation) {
        this.runnable.adView.imageViewStartup.setVisibility(View.VISIBLE);
    }
}
