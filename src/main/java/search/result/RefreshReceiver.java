/*
 * Receiver tied to one search tab fragment. On the refresh_list_view action it re-sends
 * BroadcastActions.REFRESH_ACTION through LocalBroadcastManager, but only while the fragment has
 * refresh enabled.
 */
package search.result;

import broadcast.BroadcastActions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

public class RefreshReceiver extends BroadcastReceiver {
    public final SearchResultTabAllFragment fragment;

    public RefreshReceiver(SearchResultTabAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With the constant on the left, a null action simply fails to match and does not throw.
        if ("refresh_list_view".equals(intent.getAction())) {
            if (SearchResultTabAllFragment.isRefreshEnabled(fragment)) {
                // Uses the fragment's context, not the context passed in. getContext() returns
                // null once the fragment is detached, so this depends on the fragment still being
                // attached when the broadcast arrives.
                LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast
                        (new Intent(BroadcastActions.REFRESH_ACTION));
            }
        }
    }
}
