/*
 * Search result tab for cars. It is built on the inherited search fragment: it fetches through
 * SearchApi.searchCars, passing the host activity's series and brand ids when it has them. It
 * keeps the highlight bar off and reports that it is not the all tab. A public loadFinished flag
 * is cleared when the view is created and when a search starts, then set in onApiSuccess, so
 * isLoadFinished reports whether the latest search has returned. newInstance stores the Config in
 * the arguments under the arg_config key.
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

/**
 * 搜索结果-选车
 */
public class CarSearchFragment extends SearchResultTabAllFragment {

    /**
     * False from view creation or a new search until onApiSuccess runs. isLoadFinished returns it
     * as is.
     */
    public boolean loadFinished;

    public static CarSearchFragment newInstance(SearchResultTabAllFragment.Config config) {
        final CarSearchFragment fragment = new CarSearchFragment();

        Bundle arg = new Bundle();
        arg.putSerializable("arg_config", config);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void search(String keyword, boolean isHighlight, long wordId, boolean isUserReload) {
        // Cleared before delegating, so a flag left true by the previous keyword cannot make the
        // new search look already loaded.
        loadFinished = false;
        super.search(keyword, isHighlight, wordId, isUserReload);
    }

    @Override
    public boolean isLoadFinished() {
        return loadFinished;
    }

    @Override
    public boolean isHighlightBarEnabled() {
        return false;
    }

    @Override
    public String getStatName() {
        return "搜索选车列表";
    }

    @Override
    public GlobalSearchResult requestSearchResult() throws InternalException, ApiException, HttpException {
        // Both ids stay -1 when the activity is not a SeriesBrandHost. That includes a detached
        // fragment, since getActivity() is then null and instanceof on null is false.
        long seriesId = -1;
        long brandId = -1;
        if (getActivity() instanceof SeriesBrandHost) {
            seriesId = ((SeriesBrandHost) getActivity()).getSeriesId();
            brandId = ((SeriesBrandHost) getActivity()).getBrandId();
        }
        SearchApi dataHelper = new SearchApi();
        // Unlike the news, question, topic and video tabs, no page or page size is passed. Only
        // the query, force flag, word id and the two ids go to the API.
        return dataHelper.searchCars(config.searchText, config.force, config.wordId, seriesId, brandId);
    }

    @Override
    public boolean isAllTab() {
        return false;
    }

    @Override
    public boolean onApiSuccess(List<ArticleListEntity> articles) {
        // Set before calling super, so the flag already reads true while the base class handles
        // the articles.
        loadFinished = true;
        return super.onApiSuccess(articles);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view starts as not loaded, even if an earlier search had finished.
        loadFinished = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
