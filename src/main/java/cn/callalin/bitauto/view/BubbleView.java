/*
 * Holds one centered TextView in a FrameLayout; callers reach it through getTextView() to set and
 * animate the title.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A tab's widget: its title, which the main page's tab host animates on selection.
 */
public class BubbleView extends FrameLayout {
    private final TextView textView;

    public BubbleView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Wrap-content size with center gravity keeps the text centered however large the tab is.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static BubbleView newInstance(Context context) {
        return new BubbleView(context);
    }

    public TextView getTextView() {
        return textView;
    }
}
