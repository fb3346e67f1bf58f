/*
 * Click handler for the query tip that ShowQueryRunnable binds. It reruns the search with the
 * query's rcmdQuery, sending it to the first SearchHost it finds: the parent fragment, then the
 * activity, and otherwise the tab fragment itself.
 */
package search.result;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

import search.SearchHost;

public class ItemClickListener implements View.OnClickListener {

    /**
     * Supplies both the tab fragment and the query; the query may be null.
     */
    public final ShowQueryRunnable runnable;

    public ItemClickListener(ShowQueryRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {

        // With no query there is no rcmdQuery to search for, so the click is ignored.
        if (runnable.query == null) {
            return;
        }

        // Every branch takes the highlight flag and word id from the tab's current Config and
        // passes true as the last argument, the isUserReload slot of the fragment's own search.
        if (runnable.fragment.getParentFragment() instanceof SearchHost) {


            ((SearchHost) runnable.fragment.getParentFragment()).search(runnable.query.rcmdQuery ,
                    runnable.fragment.config.isHighlight, runnable.fragment.config.wordId, true);
        } else if (runnable.fragment.getActivity() instanceof SearchHost) {
            ((SearchHost) runnable.fragment.getActivity()).search(runnable.query.rcmdQuery ,
                    runnable.fragment.config.isHighlight, runnable.fragment.config.wordId, true);
        } else {
            runnable.fragment.search(runnable.query.rcmdQuery, runnable.fragment.config.isHighlight,
                    runnable.fragment.config.wordId, true);
        }
    }
}
