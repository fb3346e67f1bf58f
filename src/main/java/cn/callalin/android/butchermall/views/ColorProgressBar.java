/*
 * A ProgressBar fixed to the platform's horizontal bar style.
 */
package cn.callalin.android.butchermall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal bar that shows how far a promotion's joining has got.
 */
public class ColorProgressBar extends ProgressBar {
    public ColorProgressBar(Context context, AttributeSet attrs) {
        // Passing progressBarStyleHorizontal as the default style attribute makes it a horizontal
        // bar even when the layout names no style. This two-argument constructor, the one layout
        // inflation calls, is the only one.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
