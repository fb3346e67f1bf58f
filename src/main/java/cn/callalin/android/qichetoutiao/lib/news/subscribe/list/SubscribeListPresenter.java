/*
 * Loads self-media profiles for a screen that implements SubscribeListContract.Callback. Paging is
 * by cursor: each request sends the id of the last profile shown, or -1 for the first page. Search
 * is a separate request that always asks for page 1. Both run on ApiExecutor and report back
 * through the callback, and search failures share the list's failure path.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.qichetoutiao.lib.api.SubscribeApi;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;

import java.util.List;

import search.SearchArticleApi;

/**
 * Loads the self-media profiles page by page, or those found for a search text.
 */
class SubscribeListPresenter {
    /**
     * Page size for both the list and the search requests.
     */
    static final int PAGE_SIZE = 20;

    private final SubscribeListContract.Callback callback;

    /**
     * Starts loading the first page at once, for the screen that has just been built.
     */
    SubscribeListPresenter(SubscribeListContract.Callback callback) {
        this.callback = callback;
        // The constructor already starts a request, so the callback must be ready to receive
        // results before this presenter is built.
        loadList(true, -1L, 0);
    }

    /**
     * @param first  the first page (lastId is ignored then)
     * @param lastId the id of the last profile shown
     */
    void loadList(boolean first, long lastId, int refreshType) {
        // With first set, -1 replaces lastId, so the server returns the list from its start.
        ApiExecutor.execute(new ListTask(this, first ? -1L : lastId, refreshType));
    }

    void search(String text) {
        ApiExecutor.execute(new SearchTask(this, text));
    }

    private static class ListTask extends ApiContextTask<SubscribeListPresenter, List<TordaRiaEntity>> {
        private final long lastId;
        private final int refreshType;

        ListTask(SubscribeListPresenter presenter, long lastId, int refreshType) {
            super(presenter);
            this.lastId = lastId;
            this.refreshType = refreshType;
        }

        @Override
        public List<TordaRiaEntity> request() throws Exception {
            // Asks for up to PAGE_SIZE profiles after lastId; -1 means from the start.
            return new SubscribeApi().getTordaRiaList(lastId, PAGE_SIZE);
        }

        @Override
        public void onApiSuccess(List<TordaRiaEntity> data) {
            get().callback.onListLoaded(data, refreshType);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().callback.onListLoadFailed(exception, refreshType);
        }
    }

    private static class SearchTask extends ApiContextTask<SubscribeListPresenter, List<TordaRiaEntity>> {
        private final String text;

        SearchTask(SubscribeListPresenter presenter, String text) {
            super(presenter);
            this.text = text;
        }

        @Override
        public List<TordaRiaEntity> request() throws Exception {
            // Always page 1, so a search shows at most the first PAGE_SIZE matches.
            return new SearchArticleApi().searchTordaRia(text, 1, PAGE_SIZE);
        }

        @Override
        public void onApiSuccess(List<TordaRiaEntity> data) {
            get().callback.onSearchResult(data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().callback.onListLoadFailed(exception, 0);
        }
    }
}
