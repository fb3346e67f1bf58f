/*
 * Runnable that calls the static QueryScoreListActivity.queryScore on the activity it holds, so
 * the query can be posted to run later.
 */
package app.license;

import cn.callalin.calmetec.weizhang.activity.QueryScoreListActivity;

public class QueryScoreRunnable implements Runnable {
    public final QueryScoreListActivity activity;

    public QueryScoreRunnable(QueryScoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QueryScoreListActivity.queryScore(activity);
    }
}
