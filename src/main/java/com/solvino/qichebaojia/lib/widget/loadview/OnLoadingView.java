/*
 * A FrameLayout holding one ProgressBar created in code, centered at its natural size whatever
 * size the frame gets.
 */
package com.solvino.qichebaojia.lib.widget.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Description | 加载中的View：居中的进度圈
 */
public class OnLoadingView extends FrameLayout {

    public OnLoadingView(Context context) {
        this(context, null);
    }

    public OnLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
