/*
 * Callers set the view's text, take its View to place in a layout, and register the listener that
 * is called to retry.
 */
package cn.callalin.android.butchermall.base.view.loadmore;

import android.view.View;

/**
 * A message view that can be tapped to load again.
 */
public interface Refreshable {
    void setOnRefreshListener(OnRefreshListener listener);

    View getView();

    void setMessage(String message);

    interface OnRefreshListener {
        void onRefresh();
    }
}
