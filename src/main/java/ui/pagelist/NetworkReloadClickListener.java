/*
 * Reload action of the network error view: shows a toast when no network is connected, yet calls
 * requestLoad on the fragment in either case.
 */
package ui.pagelist;

import cn.callalin.android.core.utils.NetworkUtils;
import app.util.ThreadUtils;

import android.view.View;

import cn.callalin.android.framework.core.R;

public class NetworkReloadClickListener implements View.OnClickListener {
    public final BaseAsyncListFragment owner;

    public NetworkReloadClickListener(BaseAsyncListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkConnected()) {
            ThreadUtils.showToast(R.string.ui_framework__loading_error);
        }
        owner.requestLoad();
    }
}
