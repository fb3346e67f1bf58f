/*
 * Animator listener for one flash-sale switch. At start it makes both rows visible and raises the
 * visible row above the other. At end it hides the old row and flips the switcher's side, so the
 * row just shown becomes the new visible row.
 */
package flashsale;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;

public final class SwitchAnimationListener implements Animator.AnimatorListener {

    public final FlashSaleSwitcher switcher;

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        int i = 0;

        for(int length = this.switcher.getFrontViews().length; i < length; ++i) {
            LinearLayout view = this.switcher.getFrontViews()[i];
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        // The views are hidden before the flip because getFrontViews reads currentSide; with side
        // 0 this hides the frontViews field and then sets side to 1.
        this.switcher.setCurrentSide(1 - this.switcher.getCurrentSide());
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {
        int i = 0;
        // The do-while runs from index 0 to lastIndex inclusive, so a three-view row makes three
        // passes; bringToFront keeps the shrinking views drawn above the ones growing underneath.
        int lastIndex = this.switcher.getFrontViews().length - 1;
        if (lastIndex >= 0) {
            do {
                LinearLayout view = this.switcher.getFrontViews()[i];
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }

                view = this.switcher.getFrontViews()[i];
                if (view != null) {
                    view.bringToFront();
                }
            } while(i++ != lastIndex);
        }

        int j = 0;

        for(int backCount = this.switcher.getBackViews().length; j < backCount; ++j) {
            LinearLayout backView = this.switcher.getBackViews()[j];
            if (backView != null) {
                backView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onAnimationCancel(@NotNull Animator animation) {
    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animation) {
    }

    public SwitchAnimationListener(FlashSaleSwitcher flashSaleSwitcher) {
        this.switcher = flashSaleSwitcher;
    }
}
