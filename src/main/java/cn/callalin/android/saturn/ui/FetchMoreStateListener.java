/*
 * For one page, onBeforeLoading runs on the caller's thread and onLoading runs on the worker
 * before the request; then at most one of success, failure or abandon follows, and onNoMoreData
 * comes after a success that reports no more pages.
 */
package cn.callalin.android.saturn.ui;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;

/**
 * Told how a FetchMoreController's loading goes: before, while (worker thread), and its outcome
 * (UI thread): a page, a failure, a page of a load that was started anew, or the end.
 */
public interface FetchMoreStateListener<T> {
    void onBeforeLoading();

    void onLoading(FetchMoreRequest params);

    void onLoadingSuccess(FetchMoreResponse<T> result);

    void onLoadFail(Exception e);

    void onDataAbandon(FetchMoreResponse<T> result);

    void onNoMoreData();
}
