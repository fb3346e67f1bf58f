/*
 * Callbacks from MyScrollView: every size change, a shrink while an input has focus, and 100 ms
 * without scrolling.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.view.View;

/**
 * Hears a MyScrollView: its size changing, the keyboard coming up over the comment input, and the
 * scrolling coming to rest.
 */
public interface OnSizeChangedListener {

    void onSizeChanged(View view, int w, int h, int oldw, int oldh);

    void scrollToComment();

    void onScrollStop();
}
