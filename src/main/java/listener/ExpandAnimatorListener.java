/*
 * Lifts the map marker on each frame of the expand animation; it does the same as the collapse
 * listener but for a different animator.
 */
package listener;

import android.animation.ValueAnimator;
import android.view.View;

import cn.callalin.calmetec.views.ChoiceLocationView;

/**
 * One step of the marker's lift above the map center: the animated offset, in pixels, raises it.
 */
public final class ExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ChoiceLocationView view;

    public ExpandAnimatorListener(ChoiceLocationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View marker = ChoiceLocationView.getMarkerView(view);
        if (marker != null) {
            // The value is negated because upward is a negative translationY: a value of 30 lifts
            // the marker 30 px.
            marker.setTranslationY(-(Integer) animation.getAnimatedValue());
        }
    }
}
