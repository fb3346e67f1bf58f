/*
 * Retry action of the load-more error snackbar: requests the next page from the fragment's loader
 * and shows the footer loading view again.
 */
package ui.pagelist;

import android.view.View;

public class LoadMoreRetryClickListener implements View.OnClickListener {
    public final BaseAsyncListFragment owner;

    public LoadMoreRetryClickListener(BaseAsyncListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BaseAsyncListFragment.getPageLoader(owner).loadNextPage();
        owner.showLoadMoreView();
    }
}
