/*
 * Builds search URLs and turns their responses into GlobalSearchResult objects. The typed searches
 * go through searchByType, which adds type, page, limit and highlight to the common query that
 * query builds. searchCars sends only the common query to the car path. Both end in search, which
 * fetches the URL, maps the item list into articles and adds an optional header.
 */
package app.config;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.GlobalSearchResult;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchHeaderEntity;
import newsapi.BaseArticleApi;
import tools.ChannelChecker;

/**
 * 搜索结果的各个分类: news, questions, topics, videos, a given type and cars; one page each.
 */
public class SearchApi extends BaseArticleApi {

    public static final String PATH = "/api/open/v3/search/list.htm";
    public static final String CAR_PATH = "/api/open/v3/search/car.htm";

    public GlobalSearchResult searchNews(String searchText, boolean force, long wordId, long seriesId, long brandId,
            int page, int limit, boolean highlight) throws InternalException, ApiException, HttpException {
        return searchByType(searchText, force, wordId, seriesId, brandId, page, limit, highlight, "news");
    }

    public GlobalSearchResult searchQuestions(String searchText, boolean force, long wordId, long seriesId, long brandId,
            int page, int limit, boolean highlight) throws InternalException, ApiException, HttpException {
        return searchByType(searchText, force, wordId, seriesId, brandId, page, limit, highlight, "question");
    }

    public GlobalSearchResult searchTopics(String searchText, boolean force, long wordId, long seriesId, long brandId,
            int page, int limit, boolean highlight) throws InternalException, ApiException, HttpException {
        return searchByType(searchText, force, wordId, seriesId, brandId, page, limit, highlight, "topic");
    }

    public GlobalSearchResult searchVideos(String searchText, boolean force, long wordId, long seriesId, long brandId,
            int page, int limit, boolean highlight) throws InternalException, ApiException, HttpException {
        return searchByType(searchText, force, wordId, seriesId, brandId, page, limit, highlight, "video");
    }

    public GlobalSearchResult searchByType(String searchText, boolean force, long wordId, long seriesId, long brandId,
            int page, int limit, boolean highlight, String type) throws InternalException, ApiException, HttpException {
        // For example, searchNews with page 2, limit 20 and highlight true appends
        // "&type=news&page=2&limit=20&highlight=true" after the path and the common parameters.
        return search(query(PATH, searchText, force, wordId, seriesId, brandId)
                + "&type=" + type + "&page=" + page + "&limit=" + limit + "&highlight=" + highlight);
    }

    public GlobalSearchResult searchCars(String searchText, boolean force, long wordId, long seriesId, long brandId)
            throws InternalException, ApiException, HttpException {
        // The car path gets no type, page, limit or highlight parameters.
        return search(query(CAR_PATH, searchText, force, wordId, seriesId, brandId));
    }

    private static String query(String path, String searchText, boolean force, long wordId, long seriesId, long brandId)
{
        // Only searchText is encoded; the booleans and ids are appended as Java prints them, so
        // force false and wordId 0 give "&force=false&wordId=0".
        return path + "?searchText=" + ChannelChecker.encode(searchText, "UTF-8") + "&force=" + force
                + "&wordId=" + wordId + "&seriesId=" + seriesId + "&brandId=" + brandId;
    }

    private GlobalSearchResult search(String url) throws InternalException, ApiException, HttpException {
        // If the request fails or data.itemList cannot be read, the exception goes to the caller;
        // only the header read below is allowed to fail.
        ApiResponse response = httpGet(url);
        GlobalSearchResult result = new GlobalSearchResult();
        result.itemList = toArticleList(response.getDataArray("data.itemList", RemoteArticleListEntity.class), -999);
        // The cover of what the query names is optional.
        try {
            result.header = response.getData("data.header", SearchHeaderEntity.class);
        } catch (Exception e) {
            // Any exception while reading the header leaves it null instead of losing the items
            // already read.
            result.header = null;
        }
        return result;
    }
}
