/*
 * Click action of the empty view that asks the list fragment to load again through requestLoad.
 */
package ui.pagelist;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final BaseAsyncListFragment owner;

    public ReloadClickListener(BaseAsyncListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.requestLoad();
    }
}
