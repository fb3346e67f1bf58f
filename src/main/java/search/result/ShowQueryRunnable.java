/*
 * Deferred task that applies a query's series and brand ids to a SeriesBrandHost activity, then
 * binds the query tip view with an ItemClickListener. It does nothing once the fragment is
 * destroyed.
 */
package search.result;

import cn.callalin.android.qichetoutiao.lib.search.entity.SearchQueryEntity;
import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

import search.SeriesBrandHost;

public class ShowQueryRunnable implements Runnable {

    public final SearchResultTabAllFragment fragment;
    public final SearchQueryEntity query;

    public ShowQueryRunnable(SearchResultTabAllFragment fragment, SearchQueryEntity query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        if (fragment.isDestroyed()) {
            return;
        }

        // A null query resets the host to -1 for both ids, the same value the tab fragments send
        // when there is no host.
        if (fragment.getActivity() instanceof SeriesBrandHost) {
            if (query != null) {
                ((SeriesBrandHost) fragment.getActivity()).setSeriesAndBrand(query.seriesId, query.brandId);
            } else {
                ((SeriesBrandHost) fragment.getActivity()).setSeriesAndBrand(-1, -1);
            }
        }

        // Without highlight the view gets null, but the ids above were still taken from the query.
        // The listener holds this runnable, so a click reads the same fragment and query.
        SearchResultTabAllFragment.getQueryTipView(fragment).bind(fragment.config.isHighlight ? query : null, new ItemClickListener(this));
    }
}
