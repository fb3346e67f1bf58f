/*
 * Search result tab for topics. It fetches a page through SearchApi.searchTopics, using the host
 * activity's series and brand ids when the activity is a SeriesBrandHost. A public loadFinished
 * flag is reset on view creation and at each search, then set in onApiSuccess; isLoadFinished
 * returns it. The highlight bar is off and the tab is not the all tab. newInstance stores the
 * Config under arg_config.
 */
package search.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.GlobalSearchResult;
import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

import java.util.List;

import app.config.SearchApi;
import search.SeriesBrandHost;

public class TopicSearchFragment extends SearchResultTabAllFragment {
    /**
     * False from view creation or a new search until onApiSuccess runs.
     */
    public boolean loadFinished;

    public static TopicSearchFragment newInstance(SearchResultTabAllFragment.Config config) {
        final TopicSearchFragment fragment = new TopicSearchFragment();

        Bundle arg = new Bundle();
        arg.putSerializable("arg_config", config);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void search(String keyword, boolean isHighlight, long wordId, boolean isUserReload) {
        // Cleared before super runs, so a previous search's flag cannot mark the new keyword as
        // loaded.
        loadFinished = false;
        super.search(keyword, isHighlight, wordId, isUserReload);
    }

    @Override
    public boolean isLoadFinished() {
        return loadFinished;
    }

    @Override
    public GlobalSearchResult requestSearchResult() throws InternalException, ApiException, HttpException {
        // Both ids stay -1 without a SeriesBrandHost activity, including after detach, when
        // getActivity() is null.
        long seriesId = -1;
        long brandId = -1;
        if (getActivity() instanceof SeriesBrandHost) {
            seriesId = ((SeriesBrandHost) getActivity()).getSeriesId();
            brandId = ((SeriesBrandHost) getActivity()).getBrandId();
        }
        SearchApi dataHelper = new SearchApi();
        // Uses the base class's current page with 20 items per page.
        return dataHelper.searchTopics(config.searchText, config.force, config.wordId, seriesId, brandId, page, 20, true);
    }

    @Override
    public boolean isHighlightBarEnabled() {
        return false;
    }

    @Override
    public boolean isAllTab() {
        return false;
    }

    @Override
    public String getStatName() {
        return "搜索话题列表";
    }

    @Override
    public boolean onApiSuccess(List<ArticleListEntity> articles) {
        // Set before super, so the flag already reads true while the base class handles the
        // articles.
        loadFinished = true;
        return super.onApiSuccess(articles);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view starts as not loaded, whatever an earlier search reported.
        loadFinished = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
