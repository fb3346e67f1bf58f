/*
 * Triggers the same load-more path as the footer click once the last row is in view.
 */
package cn.callalin.android.comment.view;

import android.widget.AbsListView;

/**
 * Loads the next page by itself when the list is scrolled to its end while the load-more footer
 * shows.
 */
public class ScrollListener implements AbsListView.OnScrollListener {

    private final MCCommentView view;

    public ScrollListener(MCCommentView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With first 10, visible 6 and total 16, 16 >= 16, so the list is at its end; an empty
        // list never is.
        boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        boolean footerShown = view.footerView != null && view.footerView.getPaddingTop() == 0;
        if (atEnd && footerShown && view.scrollEnabled && !view.loading) {
            // onScroll fires often; the loading check above keeps this to one request at a time.
            new LoadMoreClickListener(view).onClick(view.footerView);
        }
    }
}
