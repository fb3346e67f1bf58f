/*
 * Makes the banner visible when its fade-in animation starts, so it does not show before the
 * animation begins; the end and repeat callbacks do nothing.
 */
package tordaria;

import android.view.View;
import android.view.animation.Animation;

/**
 * The banner shows from the start of its fade-in.
 */
class FadeInListener implements Animation.AnimationListener {
    private final TordaRiaDetailFragment fragment;

    FadeInListener(TordaRiaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.topicsBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
