/*
 * Builds search requests for articles, self-media accounts, a combined search and suggestion
 * words. Each is a GET URL with the search text passed through ChannelChecker.encode in UTF-8,
 * plus a budget parameter whenever user config holds one. Article lists go through the base's
 * fetchArticleList, while searchAll parses its combined response here. handleResponse records the
 * response's coverImage in an instance field that searchAll copies into its result, so that value
 * belongs to the last response this instance handled.
 */
package search;

import app.news.store.UserConfig;

import cn.callalin.android.core.utils.StringUtils;

import newsapi.ArticleListOptions;
import newsapi.BaseArticleApi;

import tools.ChannelChecker;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity.CarSerialEntity;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.TagEntity;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 搜索
 *
 */
public class SearchArticleApi extends BaseArticleApi {

    public static final String PATH = "/api/open/v3/article/search.htm";
    public static final String SEARCH_ALL_PATH = "/api/open/v3/article/search-all.htm";
    public static final String SUGGEST_PATH = "/api/open/v3/search/suggest-words.htm";

    /**
     * Shared across calls on one instance; it is set from the last response given to
     * handleResponse and is null when that response lacks one.
     */
    public String coverImage;

    /**
     * 根据关键词搜索文章
     */
    public List<ArticleListEntity> searchArticles(String searchText, String searchType, int page, int pageSize, boolean Differentiation) throws InternalException,
            ApiException, HttpException, UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append(PATH);
        searchText = ChannelChecker.encode(searchText, "UTF-8");
        // For example, searchArticles("x", "article", 2, 20, true) with no budget builds
        // PATH?searchText=<encoded x>&type=article&page=2&highlight=true&limit=20.
        sb.append("?searchText=" + searchText + "&type=" + searchType + "&page=" +
                page + "&highlight=" +  Differentiation + "&limit=" + pageSize);
        String budget = UserConfig.getBudget();
        // The budget parameter is added only for a non-empty stored budget, so a null or empty
        // value leaves it out.
        if (StringUtils.isNotEmpty(budget)) {
            sb.append("&budget=");
            sb.append(budget);
        }
        return fetchArticleList(sb.toString(), ArticleListOptions.DEFAULT, -999);
    }

    @Override
    public void handleResponse(ApiResponse response) {
        super.handleResponse(response);
        try {
            // Any failure here, such as missing data, leaves coverImage null, and the base
            // handling that already ran is kept.
            coverImage = response.getData().getString("coverImage");
        } catch (Exception e) {
            coverImage = null;
        }
    }

    /**
     * 根据关键词搜索自媒体
     */
    public List<TordaRiaEntity> searchTordaRia(String searchText, int page, int pageSize) throws InternalException,
            ApiException, HttpException, UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append(PATH);
        searchText = ChannelChecker.encode(searchText, "UTF-8");
        // Same query shape as searchArticles, but the type is fixed to weMedia, no highlight flag
        // is sent, and the list maps straight onto TordaRiaEntity.
        sb.append("?searchText=" + searchText + "&type=weMedia&page=" + page + "&limit=" + pageSize);
        String budget = UserConfig.getBudget();
        if (StringUtils.isNotEmpty(budget)) {
            sb.append("&budget=");
            sb.append(budget);
        }
        return httpGetDataList(sb.toString(), TordaRiaEntity.class);
    }

    /**
     * 搜索全部内容，包括文章、百科、车系、自媒体、车型信息和标签
     */
    public SearchResultEntity searchAll(String searchText, int page, int limit, boolean cache, boolean highlight) throws UnsupportedEncodingException, InternalException, ApiException, HttpException {
        StringBuilder sb = new StringBuilder();
        sb.append(SEARCH_ALL_PATH);
        sb.append("?searchText=");
        searchText = ChannelChecker.encode(searchText, "UTF-8");
        sb.append(searchText);
        sb.append("&page=");
        sb.append(page);
        sb.append("&limit=");
        sb.append(limit);
        sb.append("&highlight=");
        sb.append(highlight);
        sb.append("&subscribed=");
        // The cache argument is sent as the subscribed parameter.
        sb.append(cache);
        sb.append("&carService=");
        // carService is always sent as universal.
        String carService = "universal";
        sb.append(carService);
        String budget = UserConfig.getBudget();
        if (StringUtils.isNotEmpty(budget)) {
            sb.append("&budget=");
            sb.append(budget);
        }
        ApiResponse response = httpGet(sb.toString());
        // handleResponse is called explicitly here so coverImage reflects this response before it
        // is copied at the end.
        handleResponse(response);

		// itemList is read outside any try, so a failure reading it propagates. Each section below
		// has its own try, so one bad or missing section becomes null without losing the others.
		List<RemoteArticleListEntity> remoteArticleListEntities = response.getDataArray("data.itemList", RemoteArticleListEntity.class);
        SearchResultEntity entity = new SearchResultEntity();
        entity.itemList = toArticleList(remoteArticleListEntities, -999);
        try {
			RemoteArticleListEntity baike = response.getData("data.baike", RemoteArticleListEntity.class);
            entity.baike = toArticle(baike, -999);
        } catch (Exception e) {
            entity.baike = null;
        }
        try {
            entity.carSerials = response.getData("data.carSerials", SearchResultEntity.CarModelEntity.class);
        } catch (Exception e) {
            entity.carSerials = null;
        }
        try {
            entity.weMedias = response.getDataArray("data.weMedias", SearchResultEntity.SearchTordaRiaEntity.class);
        } catch (Exception e) {
            entity.weMedias = null;
        }
        try {
            entity.carInfo = response.getData("data.carInfo", CarSerialEntity.class);
        } catch (Exception e) {
            entity.carInfo = null;
        }
		try
		{
			entity.tagList = response.getDataArray("data.tagList", TagEntity.class);
		}
		catch (Exception e)
		{
			entity.tagList = null;
		}

        entity.coverImage = coverImage;
        return entity;
    }

    /**
     * 输入时的联想词：品牌与关键词
     */
    public List<cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity> getSuggestWords(String searchText)
            throws InternalException, ApiException, HttpException, UnsupportedEncodingException {
        // Only the encoded search text is sent; no budget is added to suggestion requests.
        return httpGetDataList(SUGGEST_PATH + "?searchText=" + ChannelChecker.encode(searchText, "UTF-8"),
                cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity.class);
    }
}
