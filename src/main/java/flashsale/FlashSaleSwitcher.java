/*
 * Swaps two rows of three flash-sale item views with an animation on a timer. currentSide picks
 * which array is currently visible, so getFrontViews and getBackViews swap roles after each
 * switch. startPlaying starts an AnimationLoopThread that posts SwitchAnimRunnable every playTime
 * seconds; that calls playSwitch, which shrinks and fades the visible views while growing the
 * hidden ones. SwitchAnimationListener then hides the old row and flips currentSide. The loop ends
 * when stopPlaying is called or shouldStop finds no first view or a finishing or absent activity.
 */
package flashsale;

import app.util.Logger2;

import app.calmetec.util.ViewUtils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.calmetec.tbk.view.GoodsItemViewInFlashSale;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @Desc: 秒杀商品-切换动画
 */
public final class FlashSaleSwitcher {

    public final String TAG = FlashSaleSwitcher.class.getSimpleName();

    // 当前正面
    public int currentSide = 0;

    // 秒杀商品reuse的轮播频率，单位为秒
    public int playTime = 4;

    /**
     * Used only as a prefix in log messages to tell apart several switchers.
     */
    @NotNull
    public String ownerName = "";

    /**
     * Read by the loop thread each cycle and written by startPlaying, stopPlaying and the loop
     * itself when it stops.
     */
    public boolean isPlaying;

    /**
     * The loop thread started by the most recent startPlaying call.
     */
    @Nullable
    public Thread thread;

    /**
     * All three slots must hold views before playing; any null slot makes playSwitchAnimation log
     * and skip that switch.
     */
    @NotNull
    public GoodsItemViewInFlashSale[] frontViews = new GoodsItemViewInFlashSale[3];

    @NotNull
    public GoodsItemViewInFlashSale[] backViews = new GoodsItemViewInFlashSale[3];

    /**
     * currentSide is 0 or 1 and is flipped with 1 - side after each switch; 0 means the frontViews
     * field is the visible row.
     */
    public final int getCurrentSide() {
        return this.currentSide;
    }

    public final void setCurrentSide(int currentSide) {
        this.currentSide = currentSide;
    }

    @NotNull
    public final String getOwnerName() {
        return this.ownerName;
    }

    public final void setOwnerName(@NotNull String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Seconds the loop thread sleeps between switches; default 4.
     */
    public final int getPlayTime() {
        return this.playTime;
    }

    public final void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    @NotNull
    public final GoodsItemViewInFlashSale[] getFrontViews() {
        // Returns the visible row: the frontViews field when currentSide is 0, the backViews field
        // when it is 1.
        return this.currentSide == 0 ? this.frontViews : this.backViews;
    }

    @NotNull
    public final GoodsItemViewInFlashSale[] getFrontViewsField() {
        // Returns the raw field, whatever side is currently shown.
        return this.frontViews;
    }

    public final void setFrontViews(@NotNull GoodsItemViewInFlashSale[] frontViews) {
        this.frontViews = frontViews;
    }

    @NotNull
    public final GoodsItemViewInFlashSale[] getBackViews() {
        // Returns the hidden row, the opposite array to getFrontViews.
        return this.currentSide == 0 ? this.backViews : this.frontViews;
    }

    @NotNull
    public final GoodsItemViewInFlashSale[] getBackViewsField() {
        return this.backViews;
    }

    public final void setBackViews(@NotNull GoodsItemViewInFlashSale[] backViews) {
        this.backViews = backViews;
    }

    /**
     * Static entry used by SwitchAnimRunnable to reach the private animation method.
     */
    public static final void playSwitch(@NotNull FlashSaleSwitcher switcher) {
        switcher.playSwitchAnimation();
    }

    /**
     * Static entry used by the loop thread to reach the private stop check.
     */
    public static final boolean isStopRequested(@NotNull FlashSaleSwitcher switcher) {
        return switcher.shouldStop();
    }

    public final void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public final boolean isPlaying() {
        return this.isPlaying;
    }

    @Nullable
    public final Thread getThread() {
        return this.thread;
    }

    public final void setThread(@Nullable Thread thread) {
        this.thread = thread;
    }

    public final void startPlaying() {
        // Guard so a second call while playing does not start a second loop thread.
        if (!isPlaying) {
            isPlaying = true;
            thread = new AnimationLoopThread(this);
            if (thread != null) {
                thread.start();
            }
        }
    }

    public final void stopPlaying() {
        // The flag is cleared first so that the loop, woken from its sleep by the interrupt, exits
        // instead of sleeping again.
        isPlaying = false;
        if (thread != null) {
            try {
                thread.interrupt();
            } catch (Exception ex) {
                Logger2.e(TAG, ex.toString());
            }
        }

    }

    /**
     * Shrinks the view to 5% and fades it out over 300 ms; a null view yields null, which aborts
     * the whole switch.
     */
    private final AnimatorSet createHideAnimation(View view) {
        if (view == null) {
            return null;
        } else {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.05F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.05F});
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F});
            AnimatorSet set = new AnimatorSet();
            set.setDuration(300L);
            set.playTogether(new Animator[]{scaleX, scaleY, alpha});
            return set;
        }
    }

    /**
     * Grows the view from zero to full size and raises alpha from 0.1 to 1 over 500 ms after a 200
     * ms delay, so showing runs from 200 to 700 ms and overlaps the last 100 ms of hiding.
     */
    private final AnimatorSet createShowAnimation(View view) {
        if (view == null) {
            return null;
        } else {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0F, 1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.0F, 1.0F});
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.1F, 1.0F});
            AnimatorSet set = new AnimatorSet();
            set.setDuration(500L);
            set.setStartDelay(200L);
            set.playTogether(new Animator[]{scaleX, scaleY, alpha});
            return set;
        }
    }

    /**
     * 如果当前页面已经关闭了或者finishing，则返回true
     */
    private final boolean shouldStop() {
        // Checks slot 0 of the frontViews field, not the visible row, so an unset first view stops
        // the loop at once.
        if (frontViews[0] == null) {
            Logger2.e(TAG,"动画的第一个view 为空");
            return true;
        }

        LinearLayout firstView = frontViews[0];
        Context context = firstView != null ? firstView.getContext() : null;
        Activity activity = ViewUtils.getActivity(context);
        if (activity != null) {
            return activity.isFinishing();
        }
        // Without a resolvable activity the page is treated as gone and the loop stops.
        return true;
    }

    /**
     * Slots 0 to 2 hide the visible views and slots 3 to 5 show the hidden ones, e.g. i = 4 shows
     * back view 1. Any null view returns before anything starts.
     */
    private final void playSwitchAnimation() {
        AnimatorSet set = new AnimatorSet();
        Animator[] animators = new Animator[6];

        for(int i = 0; i <= 5; ++i) {
            AnimatorSet animator;
            if (i < 3) {
                animator = createHideAnimation(getFrontViews()[i]);
            } else {
                animator = createShowAnimation(getBackViews()[i - 3]);
            }

            animators[i] = animator;
            if (animators[i] == null) {
                Logger2.e(TAG,ownerName + "车品ItemView 为空");
                return;
            }
        }

        set.playTogether(Arrays.copyOf(animators, animators.length));
        // The listener hides the old row and flips currentSide once all six animations end.
        set.addListener(new SwitchAnimationListener(this));
        set.start();
        Logger2.v(TAG,ownerName + "播放切换动画");
    }
}
