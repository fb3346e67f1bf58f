/*
 * Reloads the record list in two phases. The read happens on whatever thread runs this task, then
 * the result is posted to the UI thread. There the fragment's state and arguments decide the next
 * step.
 */
package carrecord;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;

import java.util.List;

/**
 * Reads the kept records off the main thread, then on it tells the records callback, fetches the
 * records' statuses, or, with no records, loads the guessed cars when the arguments ask for them
 * and shows the empty state when they don't.
 */
public class ReloadRunnable implements Runnable {
    public final RecordListFragment fragment;

    public ReloadRunnable(RecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Read before posting so the UI thread never performs this read; final so the posted
        // runnable can use it.
        final List records = fragment.getRecordList();
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached while the read ran. Touching its views or
                // arguments then would fail, so the result is dropped.
                if (!fragment.isAdded()) {
                    return;
                }
                RecordListFragment.RecordsCallback callback = RecordListFragment.recordCallbackOf(fragment);
                if (callback != null) {
                    // The callback hears every load, empty ones included, before any status fetch
                    // or empty state.
                    callback.onRecordsLoaded(records);
                }
                if (CollectionUtils.isNotEmpty(records)) {
                    RecordListFragment.fetchStatusesFor(fragment, records);
                } else if (fragment.getArguments().getBoolean(RecordListFragment.KEY_SHOW_GUESS_ON_EMPTY)) {
                    RecordListFragment.loadGuessCarsFor(fragment);
                } else {
                    fragment.loadingView.showEmpty();
                }
            }
        });
    }
}
