/*
 * Keeps several child views stacked in one frame with only one visible at a time, built on
 * FrameLayout. setFactory builds two children through the Factory, and the addView override leaves
 * only the first one visible. setDisplayedChild wraps the requested index into range and hands it
 * to applyDisplayedChild. That method shows the chosen child, hides the rest, and plays the in and
 * out animations on the children that change.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Shows one child view at a time. The children are created by the {@link Factory} passed to
 * {@link #setFactory(Factory)}, and the shown child is selected with {@link #setDisplayedChild(int)}.
 */
public class ViewSwitcher extends FrameLayout {

    private boolean firstTime;
    private Animation inAnimation;
    private Animation outAnimation;
    private boolean animateFirstView;
    private int displayedChild;
    Factory factory;

    public interface Factory {
        View makeView();
    }

    public ViewSwitcher(Context context) {
        super(context);
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only the first child added is made visible and every later one is hidden, so a freshly
        // filled switcher shows child 0.
        child.setVisibility(getChildCount() == 1 ? VISIBLE : GONE);
    }

    /**
     * Returns the child that is not the currently displayed one.
     * @return The next view that will be displayed
     */
    public View getNextView() {
        // Any index other than 0 maps to child 0, so with two children this always returns the
        // hidden one.
        int which = (displayedChild == 0) ? 1 : 0;
        return getChildAt(which);
    }

    private View createAndAddView() {
        View view = factory.makeView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            // Used when the factory's view has no params: it fills the width and wraps its content
            // in height.
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // ViewGroup routes this call through the overridden addView above, which sets the child's
        // starting visibility.
        addView(view, params);
        return view;
    }

    public void setDisplayedChild(int whichChild) {
        displayedChild = whichChild;
        // Out-of-range indexes wrap around: with two children, 2 becomes 0 and -1 becomes 1.
        if (whichChild >= getChildCount()) {
            displayedChild = 0;
        } else if (whichChild < 0) {
            displayedChild = getChildCount() - 1;
        }
        // Focus is checked before the children's visibility changes, so it can be passed forward
        // if the focused child gets hidden.
        boolean hasFocus = getFocusedChild() != null;
        showOnly(displayedChild);
        if (hasFocus) {
            requestFocus(FOCUS_FORWARD);
        }
    }

    void showOnly(int childIndex) {
        applyDisplayedChild(childIndex, !firstTime || animateFirstView);
    }

    @SuppressWarnings("ConstantConditions")
    void applyDisplayedChild(int childIndex, boolean animate) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == childIndex) {
                if (animate && inAnimation != null) {
                    child.startAnimation(inAnimation);
                }
                child.setVisibility(VISIBLE);
                firstTime = false;
            } else {
                // Only a child that was visible gets the out animation. A hidden child still
                // holding the in animation has it cleared instead.
                if (animate && outAnimation != null && child.getVisibility() == VISIBLE) {
                    child.startAnimation(outAnimation);
                } else if (child.getAnimation() == inAnimation) {
                    child.clearAnimation();
                }
                child.setVisibility(GONE);
            }
        }
    }

    public void setFactory(ViewSwitcher.Factory factory) {
        this.factory = factory;
        // Two children are created, matching the two indexes that getNextView switches between.
        createAndAddView();
        createAndAddView();
    }
}
