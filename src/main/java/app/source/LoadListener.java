/*
 * Order for one fetch, as LoadMoreTask calls them: onBeforeLoading, then onLoadSuccess possibly
 * followed by onNoMore, or else onFetchFail.
 */
package app.source;

/**
 * Told, on the main thread, how each page fetch of the selected source goes; every call gets a
 * copy of the source's state.
 */
public interface LoadListener {
    void onBeforeLoading(SourceData data);

    void onLoadSuccess(SourceData data);

    void onNoMore(SourceData data);

    void onFetchFail(SourceData data, Exception e);
}
