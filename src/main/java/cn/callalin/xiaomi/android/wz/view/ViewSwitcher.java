/*
 * A ViewAnimator under its own name with only the two standard constructors; setDisplayedChild
 * picks the visible child by index among any number of children.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * Shows one of its children at a time, by index (any number of children).
 */
public class ViewSwitcher extends ViewAnimator {

    public ViewSwitcher(Context context) {
        super(context);
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
