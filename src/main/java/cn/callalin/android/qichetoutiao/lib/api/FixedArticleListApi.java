/*
 * GET for a directory's fixed articles, narrowed to a car serial when one is given, parsed into
 * ArticleListEntity rows.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * The fixed article list of a directory (or a "more" category), for a car serial when one is
 * chosen.
 */
public class FixedArticleListApi extends BaseNewsApi {

    public static final String PATH = "/api/open/v3/directory/articles.htm";

    public List<ArticleListEntity> getArticles(long directoryId, String carSerialId)
            throws ApiException, HttpException, InternalException {
        String url = PATH + "?directoryId=" + directoryId;
        // The serial filter is added only for a non-empty id: directoryId 5 with serial "123"
        // gives "?directoryId=5&serialId=123", while null or "" leaves "?directoryId=5".
        if (StringUtils.isNotEmpty(carSerialId)) {
            url += "&serialId=" + carSerialId;
        }
        return httpGetDataList(url, ArticleListEntity.class);
    }
}
