/*
 * fetchArticleList makes one GET, lets handleResponse see the raw answer and converts the data
 * array with toArticleList. When options.save is set, it also writes each row through
 * ArticleDbManager. toArticleList numbers the rows in the order the server sent them, and
 * toArticle copies one remote entry's fields into a row of the given category. Subclasses supply
 * the url and may override the conversion steps.
 */
package newsapi;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.api.BaseNewsApi;
import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import app.news.store.ArticleDbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the APIs that answer article lists: the server's articles become list rows of a
 * category, in server order, kept in the article database when the options say so.
 */
public abstract class BaseArticleApi extends BaseNewsApi {

    /**
     * Sees the whole answer of a list request before its articles are read.
     */
    public void handleResponse(ApiResponse response) {
    }

    protected List<ArticleListEntity> fetchArticleList(String url, ArticleListOptions options, long categoryId)
            throws ApiException, HttpException, InternalException {
        // Exceptions from httpGet reach the caller unchanged, before handleResponse or any
        // conversion runs.
        ApiResponse response = httpGet(url);
        handleResponse(response);
        List<ArticleListEntity> articles = toArticleList(response.getDataArray(RemoteArticleListEntity.class), categoryId);
        // Rows are saved one by one after the whole list is converted; with save off, nothing is
        // written.
        if (options.save) {
            for (ArticleListEntity article : articles) {
                ArticleDbManager.getInstance().updateArticleListEntity(article);
            }
        }
        return articles;
    }

    protected List<ArticleListEntity> toArticleList(List<RemoteArticleListEntity> remotes, long categoryId) {
        List<ArticleListEntity> articles = new ArrayList<>();
        if (remotes != null) {
            // The sort is the index in server order, starting at 0: three remote entries get 0, 1
            // and 2. A null list gives an empty result.
            int sort = 0;
            for (RemoteArticleListEntity remote : remotes) {
                ArticleListEntity article = toArticle(remote, categoryId);
                article.setSort(sort++);
                articles.add(article);
            }
        }
        return articles;
    }

    protected ArticleListEntity toArticle(RemoteArticleListEntity remote, long categoryId) {
        // A null entry gives null instead of a row.
        if (remote == null) {
            return null;
        }
        ArticleListEntity article = new ArticleListEntity();
        article.setArticleId(remote.articleId);
        article.categoryId = categoryId;
        article.setTitle(remote.title);
        article.summary = remote.summary;
        article.setSource(remote.source);
        article.setAuthor(remote.author);
        article.setAvatar(remote.avatar);
        article.setCoverImage(remote.coverImage);
        // A null or empty thumbnail list leaves the row's thumbnails unset.
        if (remote.thumbnails != null && !remote.thumbnails.isEmpty()) {
            // Kept as a JSON array of urls, as the editors' screen writes it.
            article.setThumbnails(com.alibaba.fastjson.JSON.toJSONString(remote.thumbnails));
        }
        article.setType(remote.type);
        article.setCommentCount(remote.commentCount);
        article.setHitCount(remote.hitCount);
        article.setUpCount(remote.upCount);
        article.downCount = remote.downCount;
        article.trueTime = remote.publishTime;
        article.setUpdateTime(remote.updateTime);
        article.navProtocol = remote.navProtocol;
        article.tag = remote.tag;
        article.setLabelTitle(remote.labelTitle);
        return article;
    }
}
