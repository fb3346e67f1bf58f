/*
 * Click action that asks the recycler fragment's page loader for the next page and does nothing
 * else to the view.
 */
package ui.pagelist;

import android.view.View;

public class XRecyclerLoadMoreClickListener implements View.OnClickListener {
    public final BaseXRecyclerFragment owner;

    public XRecyclerLoadMoreClickListener(BaseXRecyclerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BaseXRecyclerFragment.getPageLoader(owner).loadNextPage();
    }
}
