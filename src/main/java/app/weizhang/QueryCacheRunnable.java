/*
 * Second half of a cache read: posted by QueryCacheTask through ThreadUtils.post, it hands the
 * cached query model to the presenter's fragment.
 */
package app.weizhang;

import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;

import app.insurance.WeizhangFragment;

public class QueryCacheRunnable implements Runnable {
    public final QueryCacheTask task;
    public final WeiZhangQueryModel cache;

    public QueryCacheRunnable(QueryCacheTask task, WeiZhangQueryModel cache) {
        this.task = task;
        this.cache = cache;
    }

    @Override
    public void run() {
        WeizhangFragment view = WeizhangInfoPresenter.getFragment(task.presenter);

        view.showCachedResult(cache);
    }
}
