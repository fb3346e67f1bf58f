/*
 * Search result tab for videos. It fetches a page through SearchApi.searchVideos, filtered by the
 * host activity's series and brand ids when the activity is a SeriesBrandHost. It keeps the
 * highlight bar off and is not the all tab. It does not override isLoadFinished. newInstance puts
 * the Config in the arguments under arg_config.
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

public class VideoSearchFragment extends SearchResultTabAllFragment {
    public static VideoSearchFragment newInstance(SearchResultTabAllFragment.Config config) {
        VideoSearchFragment fragment = new VideoSearchFragment();

        Bundle arg = new Bundle();
        arg.putSerializable("arg_config", config);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public GlobalSearchResult requestSearchResult() throws InternalException, ApiException, HttpException {
        // Both ids default to -1 when the activity is not a SeriesBrandHost or the fragment is
        // detached.
        long seriesId = -1;
        long brandId = -1;
        if (getActivity() instanceof SeriesBrandHost) {
            seriesId = ((SeriesBrandHost) getActivity()).getSeriesId();
            brandId = ((SeriesBrandHost) getActivity()).getBrandId();
        }
        SearchApi dataHelper = new SearchApi();
        // page comes from the base class; 20 items are requested per page.
        return dataHelper.searchVideos(config.searchText, config.force, config.wordId, seriesId, brandId, page, 20, true);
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
        return "搜索视频列表";
    }
}
