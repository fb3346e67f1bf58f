/*
 * Fetches by GET the articles related to one article and parses them into ArticleListEntity rows,
 * the type ArticleListAdapter shows.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * The articles related to one.
 */
public class RelatedArticleApi extends BaseNewsApi {

    public static final String PATH = "/api/open/v3/article/related.htm";

    public List<ArticleListEntity> getRelatedArticles(long articleId) throws ApiException, HttpException, InternalException {
        // For articleId 42 the path ends "?articleId=42".
        return httpGetDataList(PATH + "?articleId=" + articleId, ArticleListEntity.class);
    }
}
