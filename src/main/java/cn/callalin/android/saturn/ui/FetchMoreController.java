/*
 * Each page request runs handler.requestData off the UI thread with the last page's cursor, and
 * the result is applied back on the UI thread, which advances the cursor and turns fetch-more back
 * on while pages remain. setUp must come before loadData, since load uses aware, handler and
 * stateListener without checks.
 */
package cn.callalin.android.saturn.ui;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * Pages a list through its data handler: loadData starts from the first page, the view asks for
 * each next one (allowed only while a page is not loading and more are left). A page of a load
 * that was started anew is abandoned.
 */
public class FetchMoreController<T> implements FetchMoreAware.FetchMoreListener {
    private FetchMoreAware aware;
    private FetchMoreDataHandler<T> handler;
    private FetchMoreStateListener<T> stateListener;
    private String cursor;
    /**
     * Raised by each loadData; a result whose captured generation no longer matches belongs to an
     * older load.
     */
    private int generation;
    /**
     * Guards requestFetchMore, so a second request while a page is loading does nothing.
     */
    private boolean loading;

    public void setUp(FetchMoreAware aware, FetchMoreDataHandler<T> handler, FetchMoreStateListener<T> stateListener) {
        this.aware = aware;
        this.handler = handler;
        this.stateListener = stateListener;
        aware.setFetchMoreListener(this);
        aware.setFetchMoreEnable(false);
    }

    public void loadData() {
        generation++;
        cursor = null;
        // Cleared so the new first page starts even while an older page is still loading; the
        // generation check later drops that older result.
        loading = false;
        load();
    }

    @Override
    public void requestFetchMore() {
        if (!loading) {
            load();
        }
    }

    private void load() {
        loading = true;
        // Fetch-more stays off during the request, so the view cannot ask again until the request
        // ends.
        aware.setFetchMoreEnable(false);
        stateListener.onBeforeLoading();
        final int loadGeneration = generation;
        final FetchMoreRequest request = new FetchMoreRequest();
        request.setCursor(cursor);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    stateListener.onLoading(request);
                    final FetchMoreResponse<T> response = handler.requestData(request);
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For example, with loadData called twice, the first load captured 1
                            // while generation is now 2, so its page goes to onDataAbandon and
                            // cursor and loading stay as the newer load set them.
                            if (loadGeneration != generation) {
                                stateListener.onDataAbandon(response);
                                return;
                            }
                            loading = false;
                            cursor = response.getCursor();
                            stateListener.onLoadingSuccess(response);
                            if (response.isHasMore()) {
                                aware.setFetchMoreEnable(true);
                            } else {
                                stateListener.onNoMoreData();
                            }
                        }
                    });
                } catch (final Exception e) {
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadGeneration == generation) {
                                loading = false;
                                stateListener.onLoadFail(e);
                                // The cursor is kept, so a retry through the view asks for the
                                // same page again; a failure of an older load is dropped without
                                // any callback.
                                aware.setFetchMoreEnable(true);
                            }
                        }
                    });
                }
            }
        });
    }
}
