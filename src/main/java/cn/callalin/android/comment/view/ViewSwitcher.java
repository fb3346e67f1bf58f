/*
 * Shows one child at a time: setDisplayedChild makes the chosen child visible and every other
 * child gone, starting the in and out animations when they are set. An index past the last child
 * wraps to 0, and a negative one wraps to the last child. setFactory adds two children from the
 * factory, and addView keeps only the first child ever added visible until a switch.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public class ViewSwitcher extends FrameLayout {

    ViewFactory factory;

    private int currentIndex;

    private Animation inAnimation;
    private Animation outAnimation;

    private boolean animateAlways;
    private boolean flipping;

    public ViewSwitcher(Context context) {
        super(context);
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View addNewView() {
        View view = factory.makeView();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        addView(view, params);

        return view;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only the first child starts out visible, so exactly one shows before any switch.
        child.setVisibility(getChildCount() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets which child view will be displayed
     *
     * @param whichChild the index of the child view to display
     */
    void setCurrentChild(final int whichChild) {
        // The animate flag is on unless a flip is in progress with animateAlways off.
        showChild(whichChild, !flipping || animateAlways);
    }

    void showChild(final int whichChild, boolean animate) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == whichChild) {
                if (animate && inAnimation != null) {
                    child.startAnimation(inAnimation);
                }
                child.setVisibility(View.VISIBLE);
                flipping = false;
            } else {
                // The out animation runs only on the child that was showing; a hidden child still
                // carrying the in animation has it cleared.
                if (animate && outAnimation != null && child.getVisibility() == View.VISIBLE) {
                    child.startAnimation(outAnimation);
                } else if (child.getAnimation() == inAnimation) {
                    child.clearAnimation();
                }
                child.setVisibility(View.GONE);
            }
        }
    }

    public View getNextView() {
        // Alternates between the two factory children: index 0 gives child 1, and any other index
        // gives child 0.
        int which = currentIndex == 0 ? 1 : 0;
        return getChildAt(which);
    }

    public void setDisplayedChild(int whichChild) {
        currentIndex = whichChild;
        // With five children, 7 wraps to 0 and -1 wraps to 4.
        if (whichChild >= getChildCount()) {
            currentIndex = 0;
        } else if (whichChild < 0) {
            currentIndex = getChildCount() - 1;
        }
        // Focus is requested again after the switch because the focused child may now be gone.
        boolean hasFocus = getFocusedChild() != null;
        setCurrentChild(currentIndex);
        if (hasFocus) {
            requestFocus(FOCUS_FORWARD);
        }
    }

    /**
     * Each call adds two more children, so it is meant to be called once.
     */
    public void setFactory(ViewFactory factory) {
        this.factory = factory;
        addNewView();
        addNewView();
    }
}
