/*
 * Scroll listener for a search result list. On a scroll state change it hides the input view if
 * ViewHelper reports showing, and it drops focus when the user starts dragging. On each scroll it
 * shows the highlight bar only when the last item is off screen.
 */
package search.result;

import android.view.View;
import android.widget.AbsListView;

import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

import tools.ViewHelper;

public class ListScrollListener implements AbsListView.OnScrollListener {
    public final SearchResultTabAllFragment fragment;

    public ListScrollListener(SearchResultTabAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs on every state change, idle and fling included, not only on touch scrolls.
        if (ViewHelper.isShowing())
            ViewHelper.hide(SearchResultTabAllFragment.getInputView(fragment));
        // Only a finger-driven scroll clears focus. The activity check covers a fragment that is
        // no longer attached.
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState
                && fragment.getActivity() != null) {
            View v = fragment.getActivity().getCurrentFocus();
            if (v != null) {
                v.clearFocus();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (SearchResultTabAllFragment.getHighlightBar(fragment) != null) {
            // Shown unless the list end is visible. With item 10 first and 5 visible of 40,
            // 10+5≠40 shows it; with 35 and 5 of 40, it hides. An empty list gives 0+0=0 and
            // hides.
            boolean show = firstVisibleItem >= 0
                    && (firstVisibleItem + visibleItemCount != totalItemCount);
            // All three conditions must hold. Every tab fragment in this package returns false
            // from isHighlightBarEnabled, so on them the bar stays hidden.
            SearchResultTabAllFragment.getHighlightBar(fragment).show(fragment.config.isHighlight &&
                    show && fragment.isHighlightBarEnabled());
        }
    }
}
