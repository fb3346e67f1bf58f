/*
 * Shows one page of article search results for a keyword. On each load, reload shows the loading
 * text and runs a SearchTask on ApiExecutor. The result comes back through showResult or
 * showFailure, and only while the fragment is still added. The public page and keyword fields let
 * a host change the query and call reload again. Each result replaces the list, so pages are not
 * appended.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.BaseNewsApi;
import cn.callalin.android.qichetoutiao.lib.detail.H5Opener;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

import search.SearchArticleApi;

/**
 * The articles found for the keyword, page by page; a tap opens the article.
 */
public class NewsSearchResultFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_KEYWORD = "keyword";
    private static final int PAGE_SIZE = 20;

    /**
     * Sent as is on every reload; nothing in this class moves it past 1.
     */
    public int page = 1;
    public String keyword;

    private ListView listView;
    private TextView messageView;
    private ArticleListAdapter adapter;

    public static NewsSearchResultFragment newInstance(String keyword) {
        NewsSearchResultFragment fragment = new NewsSearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toutiao__fragment_fixed_article_list, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        messageView = (TextView) view.findViewById(R.id.message);
        listView.setOnItemClickListener(this);
        // A keyword set on the public field before the view is built wins over the argument.
        if (keyword == null) {
            keyword = getArguments().getString(ARG_KEYWORD);
        }
        reload();
        return view;
    }

    /**
     * Searches for the keyword, from the current page.
     */
    public void reload() {
        // Before onCreateView the views are null and this call does nothing; the first search is
        // started from onCreateView itself.
        if (messageView == null) {
            return;
        }
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.toutiao__loading);
        ApiExecutor.execute(new SearchTask(this, keyword, page));
    }

    void showResult(List<ArticleListEntity> articles) {
        // A null or empty result clears any earlier rows and shows the empty-search text.
        if (CollectionUtils.isEmpty(articles)) {
            listView.setAdapter(null);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(R.string.toutiao__empty_search);
            return;
        }
        messageView.setVisibility(View.GONE);
        // A fresh adapter is made for each result, so a new page replaces the rows instead of
        // adding to them.
        adapter = new ArticleListAdapter(articles, false, null);
        listView.setAdapter(adapter);
    }

    void showFailure() {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.toutiao__load_failed);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleListEntity article = adapter.getItem(position);
        // A non-empty navProtocol is opened directly. Otherwise a URL is built from the host, for
        // example id 42 gives HOST + "/article/42".
        H5Opener.open(StringUtils.isNotEmpty(article.navProtocol) ? article.navProtocol
                : BaseNewsApi.HOST + "/article/" + article.getArticleId());
    }

    /**
     * Takes the fragment through ApiContextTask and reads it back with get(). The keyword and page
     * are copied at creation, so later edits to the fields don't affect a request already running.
     */
    private static class SearchTask extends ApiContextTask<NewsSearchResultFragment, List<ArticleListEntity>> {
        private final String keyword;
        private final int page;

        SearchTask(NewsSearchResultFragment fragment, String keyword, int page) {
            super(fragment);
            this.keyword = keyword;
            this.page = page;
        }

        @Override
        public List<ArticleListEntity> request() throws Exception {
            // Asks for PAGE_SIZE (20) results of the given page, passing the "article" type and
            // the flag as they are.
            return new SearchArticleApi().searchArticles(keyword, "article", page, PAGE_SIZE, false);
        }

        @Override
        public void onApiSuccess(List<ArticleListEntity> data) {
            // The isAdded check keeps a late response from touching the views of a fragment that
            // was removed.
            if (get().isAdded()) {
                get().showResult(data);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base failure handling runs first; the fragment then shows the failure text only
            // if it is still added.
            super.onApiFailure(exception);
            if (get().isAdded()) {
                get().showFailure();
            }
        }
    }
}
