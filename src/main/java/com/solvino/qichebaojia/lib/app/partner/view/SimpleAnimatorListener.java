/*
 * Lets callers react to chosen animation events: being abstract, it is used through subclasses,
 * and any callback they do not override is simply ignored.
 */
package com.solvino.qichebaojia.lib.app.partner.view;

import com.nineoldandroids.animation.Animator;

/**
 * 简单的动画监听器（直接提供空方法，无需实现全部回调）
 */
public abstract class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
