/*
 * Sends a row's own scroll, with the row as view, to whatever moves the other rows.
 */
package com.solvino.qichebaojia.lib.app.configuration.widget;

/**
 * 一行自己滚动时，把滚动派发给其它行。
 */
public interface OnScrollChangedDispatch {
    void onScrolledDispatch(Object view, int l, int t, int oldl, int oldt);
}
