/*
 * Calls show(false) on the search activity, posted as a ContextRunnable that carries the
 * activity's context holder.
 */
package search;

import store.ContextRunnable;

import async.ContextHolder;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

public class ShowSearchTask extends ContextRunnable {

    public final SearchActivity activity;

    public ShowSearchTask(SearchActivity activity, ContextHolder contextHolder) {
        super(contextHolder);
        this.activity = activity;
    }

    @Override
    public void doRun() {
        activity.show(false);
    }

}
