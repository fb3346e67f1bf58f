/*
 * News tab that searches by the type held in its Config. It fetches a page through
 * SearchApi.searchByType, using the host activity's series and brand ids when the activity is a
 * SeriesBrandHost. It keeps the highlight bar off and is not the all tab. newInstance stores the
 * Config, type included, under arg_config.
 */
package search.result;

import android.os.Bundle;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.search.entity.GlobalSearchResult;
import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

import app.config.SearchApi;
import search.SeriesBrandHost;

/**
 * 搜索结果-资讯，按配置中的类型查询
*/
public class NewsTypedSearchFragment extends SearchResultTabAllFragment {
    public static NewsTypedSearchFragment newInstance(SearchResultTabAllFragment.Config config) {
        NewsTypedSearchFragment fragment = new NewsTypedSearchFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("arg_config", config);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public GlobalSearchResult requestSearchResult() throws InternalException, ApiException, HttpException {
        // Both ids default to -1 when there is no SeriesBrandHost activity, and also when the
        // fragment is detached.
        long seriesId = -1;
        long brandId = -1;
        if (getActivity() instanceof SeriesBrandHost) {
            seriesId = ((SeriesBrandHost) getActivity()).getSeriesId();
            brandId = ((SeriesBrandHost) getActivity()).getBrandId();
        }
        SearchApi dataHelper = new SearchApi();
        // Takes the same arguments as searchNews, plus config.type last, so one class serves
        // whichever type the Config names. page comes from the base class; 20 is the page size.
        return dataHelper.searchByType(config.searchText, config.force, config.wordId, seriesId, brandId, page, 20, true, config.type);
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
        // Returns the same stat name as NewsSearchFragment, so the two tabs cannot be told apart
        // by it.
        return "搜索资讯列表";
    }
}
