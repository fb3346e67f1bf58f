/*
 * FrameLayout that shows at most one child at a time, chosen by index, and hides the rest with
 * GONE. After inflation it applies the stored index, zero by default, so at first only the first
 * XML child is visible. Each switchTo call walks every child and records the index it shows.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可切换的容器
 */
public class SwitchLayout extends FrameLayout {

    /**
     * Updated only when the index matches an existing child; an out-of-range index hides every
     * child and keeps the old value.
     */
    private int currentIdx = 0;

    public SwitchLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public SwitchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation finishes, so the initial switch happens here rather
        // than in the constructors.
        switchTo(currentIdx, false);
    }

    /**
     * 切换到对应View
     *
     * @param idx 需要现实的View索引
     */
    public void switchTo(int idx) {
        switchTo(idx, false);
    }

    /**
     * 切换到对应View
     *
     * @param idx 需要现实的View索引
     *
     * @param isAnimate 是否有动画
     */
    public void switchTo(int idx, boolean isAnimate) {
        //TODO 动画
        int childCount = getChildCount();
        // For example, with three children and idx 1, children 0 and 2 become GONE, child 1
        // becomes VISIBLE and currentIdx becomes 1.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (i == idx) {
                child.setVisibility(View.VISIBLE);
                currentIdx = i;
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }
}
