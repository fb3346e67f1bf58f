/*
 * Click action that asks the recycler fragment to load again through requestLoad.
 */
package ui.pagelist;

import android.view.View;

public class XRecyclerReloadClickListener implements View.OnClickListener {
    public final BaseXRecyclerFragment owner;

    public XRecyclerReloadClickListener(BaseXRecyclerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.requestLoad();
    }
}
