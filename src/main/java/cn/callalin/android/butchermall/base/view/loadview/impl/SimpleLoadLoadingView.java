/*
 * Built entirely in code, with no layout inflated: one ProgressBar, wrapped to its natural size,
 * is centred in the frame by its layout gravity.
 */
package cn.callalin.android.butchermall.base.view.loadview.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * SimpleLoadView's loading state: a spinner in the middle.
 */
public class SimpleLoadLoadingView extends FrameLayout {
    public SimpleLoadLoadingView(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
