/*
 * The controller passes a request holding the last page's cursor, null for the first page; a
 * thrown exception becomes onLoadFail.
 */
package cn.callalin.android.saturn.ui;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;

/**
 * Loads one page for a FetchMoreController (on a worker thread).
 */
public interface FetchMoreDataHandler<T> {
    FetchMoreResponse<T> requestData(FetchMoreRequest params) throws Exception;
}
