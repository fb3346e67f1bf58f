/*
 * Tells every registered tab listener where the scrolled list's header stands, passing the list
 * itself so that list can ignore its own report.
 */
package tordaria;

import android.view.View;
import android.widget.AbsListView;

/**
 * One tab's list scrolled: the other tabs follow it while the header is in view, so switching
 * tabs keeps the header where it is.
 */
class DelayedScrollUpdate implements Runnable {
    private final TordaRiaDetailFragment fragment;
    private final AbsListView listView;
    private final boolean alreadyAddHeader;

    DelayedScrollUpdate(TordaRiaDetailFragment fragment, AbsListView listView, boolean alreadyAddHeader) {
        this.fragment = fragment;
        this.listView = listView;
        this.alreadyAddHeader = alreadyAddHeader;
    }

    @Override
    public void run() {
        if (fragment.isDestroyed() || fragment.listeners == null) {
            return;
        }
        View first = listView.getChildAt(0);
        // While the list's first row is on screen, the offset is that row's top, e.g. -120 after
        // 120px of scroll; otherwise the header counts as scrolled the full scrollDistance.
        int offset = listView.getFirstVisiblePosition() == 0 && first != null ? first.getTop() : -fragment.scrollDistance;
        for (TordaRiaDetailFragment.HeaderScrollListener listener : fragment.listeners) {
            listener.onListScrolled(listView, offset, alreadyAddHeader);
        }
    }
}
