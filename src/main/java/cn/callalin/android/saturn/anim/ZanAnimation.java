/*
 * Builds a new scale animation on each call. The view grows to 1.5 times its size about its centre
 * in 150 ms, and the single reverse repeat brings it back, 300 ms in all.
 */
package cn.callalin.android.saturn.anim;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The pop of a like (zan) icon when it is tapped: it grows and comes back.
 */
public class ZanAnimation {

    public static Animation getAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }
}
