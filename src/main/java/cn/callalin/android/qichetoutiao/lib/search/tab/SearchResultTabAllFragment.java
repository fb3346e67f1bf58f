/*
 * Shows one tab of search results as an article list. search() stores the query in config, resets
 * paging and runs a SearchTask, whose request() calls requestSearchResult and whose answer goes to
 * onResult. onResult keeps the header data for the all tab, posts the query and keyword runnables,
 * and fills the list through onApiSuccess. Subclasses change what a tab asks for by overriding
 * requestSearchResult, isAllTab, isHighlightBarEnabled and getStatName. Two broadcast receivers,
 * registered in onCreate and removed in onDestroy, refresh the list, and static accessors give
 * code outside the class access to the private views and flags.
 */
package cn.callalin.android.qichetoutiao.lib.search.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import app.util.ThreadUtils;
import broadcast.BroadcastActions;
import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.Destroyable;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity;
import cn.callalin.android.qichetoutiao.lib.helper.ArticleHelper;
import cn.callalin.android.qichetoutiao.lib.search.entity.GlobalSearchResult;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchHeaderEntity;
import cn.callalin.android.qichetoutiao.lib.search.views.SearchHighlightBar;
import cn.callalin.android.qichetoutiao.lib.search.views.SearchQueryTipView;
import cn.callalin.android.qichetoutiao.lib.search.views.SearchCategoryHeaderView;
import search.SearchArticleApi;
import search.SearchHost;
import search.result.KeywordRunnable;
import search.result.ListScrollListener;
import search.result.RefreshReceiver;
import search.result.ShowQueryRunnable;

/**
 * 搜索结果-全部: the first tab of the search results; the other tabs extend it with their own request.
 */
public class SearchResultTabAllFragment extends Fragment implements SearchHost, Destroyable,
        AdapterView.OnItemClickListener {

    /**
     * Number of articles asked for per page in requestSearchResult.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * What a tab searches; kept in the arguments under "arg_config".
     */
    public static class Config implements Serializable {
        public String searchText;
        public boolean force;
        /**
         * -1 when the search has no word id.
         */
        public long wordId = -1;
        public boolean isHighlight;
        public boolean isFromCategoryEdit;
        public String type;
    }

    public Config config;
    /**
     * Counts from 1; search() resets it to 1.
     */
    public int page = 1;

    private ListView listView;
    private TextView messageView;
    private SearchHighlightBar highlightBar;
    private SearchQueryTipView queryTipView;
    private SearchCategoryHeaderView headerView;
    /**
     * Header from the last result, kept only by the all tab; it is read through getHeaderData.
     */
    private SearchHeaderEntity headerData;
    /**
     * Reset to false by each search so the new header can be bound again; it is read and written
     * only through the static accessors.
     */
    private boolean headerBound;
    /**
     * True only between onStart and onStop.
     */
    private boolean refreshEnabled;
    private boolean destroyed;
    /**
     * Set when an answer was shown, even an empty one; a failure leaves it false.
     */
    private boolean loadFinished;
    private ArticleListAdapter adapter;
    private RefreshReceiver refreshReceiver;
    /**
     * Redraws the current rows on the local REFRESH_ACTION broadcast without reloading them; it
     * does nothing before the first results.
     */
    private final BroadcastReceiver listRefresher = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The config goes into the arguments so it survives the system recreating the fragment.
     */
    public static SearchResultTabAllFragment newInstance(Config config) {
        SearchResultTabAllFragment fragment = new SearchResultTabAllFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("arg_config", config);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing config fall back to an empty Config, so config is never
        // null after onCreate.
        config = getArguments() == null ? null : (Config) getArguments().getSerializable("arg_config");
        if (config == null) {
            config = new Config();
        }
        refreshReceiver = new RefreshReceiver(this);
        // Registered on the application context and unregistered from the same context in
        // onDestroy; the two calls must stay paired, or the receiver leaks or unregistering
        // throws.
        getContext().getApplicationContext().registerReceiver(refreshReceiver,
                new IntentFilter(QCConst.REFRESH_LIST_VIEW_ACTION));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(listRefresher,
                new IntentFilter(BroadcastActions.REFRESH_ACTION));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toutiao__fragment_search_result, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        messageView = (TextView) view.findViewById(R.id.message);
        highlightBar = (SearchHighlightBar) view.findViewById(R.id.search_highlight_bar);
        queryTipView = (SearchQueryTipView) view.findViewById(R.id.search_query_tip);
        if (isAllTab()) {
            // Only the all tab has the category header. It is added before any adapter is set,
            // which older ListView versions require, and it is not selectable.
            headerView = new SearchCategoryHeaderView(getContext());
            listView.addHeaderView(headerView, null, false);
        }
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new ListScrollListener(this));
        // A search() called before the view existed only stored its text in config, so the search
        // is started here once the views are ready.
        if (config.searchText != null && config.searchText.trim().length() > 0) {
            search(config.searchText, config.isHighlight, config.wordId, false);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshEnabled = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        refreshEnabled = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, isDestroyed reports true.
        destroyed = true;
        getContext().getApplicationContext().unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(listRefresher);
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Searches from the first page; a user's reload asks the server not to answer from its cache.
     */
    @Override
    public void search(String keyword, boolean isHighlight, long wordId, boolean isUserReload) {
        config.searchText = keyword;
        config.isHighlight = isHighlight;
        config.wordId = wordId;
        config.force = isUserReload;
        // Each search starts over: page 1, a header to bind again, and not finished.
        page = 1;
        headerBound = false;
        loadFinished = false;
        // Before onCreateView, only the config is updated; onCreateView then starts the search
        // with it.
        if (messageView == null) {
            return;
        }
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.toutiao__loading);
        // The message says loading until onApiSuccess or onFailure replaces it.
        ApiExecutor.execute(new SearchTask(this));
    }

    public boolean isLoadFinished() {
        return loadFinished;
    }

    public boolean isHighlightBarEnabled() {
        return true;
    }

    /**
     * Decides whether the header view is created and whether result.header is kept; the other tabs
     * override it.
     */
    public boolean isAllTab() {
        return true;
    }

    public String getStatName() {
        return "搜索全部列表";
    }

    /**
     * Runs inside SearchTask.request(). It builds a header only when the server sent a cover image
     * or car info, titled with the searched text. query is never filled here, so onResult passes
     * null on to ShowQueryRunnable.
     */
    public GlobalSearchResult requestSearchResult() throws InternalException, ApiException, HttpException {
        SearchResultEntity entity;
        try {
            entity = new SearchArticleApi().searchAll(config.searchText, page, PAGE_SIZE, false, config.isHighlight);
        } catch (java.io.UnsupportedEncodingException e) {
            // Wrapped so the method throws only its three declared API exceptions.
            throw new InternalException(e);
        }
        GlobalSearchResult result = new GlobalSearchResult();
        result.itemList = entity.itemList;
        if (entity.coverImage != null || entity.carInfo != null) {
            result.header = new SearchHeaderEntity();
            result.header.title = config.searchText;
            result.header.coverImage = entity.coverImage;
            result.header.carInfo = entity.carInfo;
        }
        return result;
    }

    /**
     * Shows the articles; false when there are none (the empty message shows instead).
     */
    public boolean onApiSuccess(List<ArticleListEntity> articles) {
        // Set even for an empty list: the load is done, just with nothing in it.
        loadFinished = true;
        if (CollectionUtils.isEmpty(articles)) {
            // The previous search's rows are dropped so they don't stay visible under the empty
            // message.
            adapter = null;
            listView.setAdapter(null);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(R.string.toutiao__empty_search);
            return false;
        }
        messageView.setVisibility(View.GONE);
        // A new adapter for each result, replacing the old list.
        adapter = new ArticleListAdapter(articles, false, getStatName());
        listView.setAdapter(adapter);
        return true;
    }

    void onResult(GlobalSearchResult result) {
        // The other tabs keep no header, even when result.header is set.
        headerData = isAllTab() ? result.header : null;
        ThreadUtils.post(new ShowQueryRunnable(this, result.query));
        ThreadUtils.post(new KeywordRunnable(this, config.searchText));
        // The list is filled last; the boolean it returns is not used here.
        onApiSuccess(result.itemList);
    }

    void onFailure() {
        // loadFinished stays false, and any earlier adapter stays in place under the failure
        // message.
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.toutiao__load_failed);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition counts the header row, so the positions line up; the header's data is
        // null and fails the instanceof check.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ArticleListEntity) {
            ArticleHelper.openArticle(getContext(), (ArticleListEntity) item, "search", getStatName(), -1, 0);
        }
    }

    public static boolean isRefreshEnabled(SearchResultTabAllFragment fragment) {
        return fragment.refreshEnabled;
    }

    public static SearchQueryTipView getQueryTipView(SearchResultTabAllFragment fragment) {
        return fragment.queryTipView;
    }

    public static SearchHighlightBar getHighlightBar(SearchResultTabAllFragment fragment) {
        return fragment.highlightBar;
    }

    public static SearchCategoryHeaderView getHeaderView(SearchResultTabAllFragment fragment) {
        return fragment.headerView;
    }

    public static boolean isHeaderBound(SearchResultTabAllFragment fragment) {
        return fragment.headerBound;
    }

    public static void setHeaderBound(SearchResultTabAllFragment fragment, boolean bound) {
        fragment.headerBound = bound;
    }

    public static SearchHeaderEntity getHeaderData(SearchResultTabAllFragment fragment) {
        return fragment.headerData;
    }

    public static View getInputView(SearchResultTabAllFragment fragment) {
        return fragment.listView;
    }

    /**
     * Holds the fragment and ties the request and its answers to requestSearchResult, onResult and
     * onFailure.
     */
    private static class SearchTask extends ApiContextTask<SearchResultTabAllFragment, GlobalSearchResult> {
        SearchTask(SearchResultTabAllFragment fragment) {
            super(fragment);
        }

        @Override
        public GlobalSearchResult request() throws Exception {
            return get().requestSearchResult();
        }

        @Override
        public void onApiSuccess(GlobalSearchResult data) {
            get().onResult(data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base handling runs first, then the fragment shows the failure message.
            super.onApiFailure(exception);
            get().onFailure();
        }
    }
}
