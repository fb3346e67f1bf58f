/*
 * Runs the search activity's exit hook and then finishes the activity; the hook is always called
 * before finish.
 */
package search;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

public class ExitSearchRunnable implements Runnable {

    public final SearchActivity activity;

    public ExitSearchRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SearchActivity.onExitSearch(activity);
        activity.finish();
    }
}
