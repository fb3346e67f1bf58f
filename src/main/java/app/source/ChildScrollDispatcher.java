/*
 * Callback that passes one scroll event's first visible child view and first visible item position
 * to each ChildScrollListener. ListScrollListener builds a new one on every onScroll call that
 * finds a child.
 */
package app.source;

import android.view.View;

import app.event.ListenerList;

public class ChildScrollDispatcher implements ListenerList.Callback<ChildScrollListener> {

    public final ListScrollListener scrollListener;
    public final View child;
    public final int childIndex;

    public ChildScrollDispatcher(ListScrollListener scrollListener, View child, int childIndex) {
        this.scrollListener = scrollListener;
        this.child = child;
        this.childIndex = childIndex;
    }

    @Override
    public boolean apply(ChildScrollListener listener) {
        listener.onChildScroll(child, childIndex);
        return false;
    }
}
