/*
 * Picks an indicator animation by mode. STRETCH gets a width that grows and shrinks back over the
 * move; every other mode, null included, gets zero extra width.
 */
package indicator;

import android.animation.ValueAnimator;

import cn.callalin.android.ui.framework.widget.tab.animation.IndicatorAnimMode;

public final class IndicatorAnimationFactory {
    /** Widest stretch, in px, at the middle of a STRETCH move. */
    private static final float STRETCH_WIDTH = 40f;

    private IndicatorAnimationFactory() {
    }

    public static IndicatorAnimation create(IndicatorAnimMode mode) {
        if (mode == IndicatorAnimMode.STRETCH) {
            return new StretchAnimation();
        }
        return new NoAnimation();
    }

    private static final class NoAnimation extends IndicatorAnimation {
        @Override
        public float getExtraWidth() {
            return 0f;
        }

        @Override
        public void start(long duration) {
        }
    }

    private static final class StretchAnimation extends IndicatorAnimation {
        private float extraWidth;
        private ValueAnimator animator;

        @Override
        public float getExtraWidth() {
            return extraWidth;
        }

        @Override
        public void start(long duration) {
            // A new move cancels the running one, so two animators never write extraWidth at once.
            if (animator != null) {
                animator.cancel();
            }
            // Runs 0 → STRETCH_WIDTH → 0: the indicator is widest at half the duration and ends at
            // its normal width.
            animator = ValueAnimator.ofFloat(0f, STRETCH_WIDTH, 0f);
            // A negative duration is clamped to 0.
            animator.setDuration(Math.max(0L, duration));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Stores the value before notifying, so the redraw the listener asks for reads
                    // the new width.
                    extraWidth = (Float) animation.getAnimatedValue();
                    if (updateListener != null) {
                        updateListener.onUpdate();
                    }
                }
            });
            animator.start();
        }
    }
}
