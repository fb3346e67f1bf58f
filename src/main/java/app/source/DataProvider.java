/*
 * Given the source id and the request, returns that page's response; the signature lets it throw
 * any exception.
 */
package app.source;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;

/**
 * Fetches one page of a source, off the main thread.
 */
public interface DataProvider<DataType> {
    FetchMoreResponse<DataType> fetch(String sourceId, FetchMoreRequest request) throws Exception;
}
