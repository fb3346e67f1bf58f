/*
 * Static helper that turns a news-list entry into the address handed to H5Opener and reports back
 * whether opening succeeded.
 */
package cn.callalin.android.qichetoutiao.lib.helper;

import android.content.Context;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.api.BaseNewsApi;
import cn.callalin.android.qichetoutiao.lib.detail.H5Opener;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * Opens an article of a news list: its own navigation url when it has one, else its page on the
 * news server.
 */
public class ArticleHelper {

    /**
     * The constructor is private, so the class cannot be instantiated from outside and offers only
     * its static method.
     */
    private ArticleHelper() {
    }

    /**
     * The source, statistics name, category and opening mode come from the list that opens the
     * article; the article page itself is chosen by the article alone.
     */
    public static boolean openArticle(Context context, ArticleListEntity article, String from, String statName,
                                      long categoryId, int openMode) {
        // A null article returns false without calling the opener.
        if (article == null) {
            return false;
        }
        // A non-empty navProtocol wins; otherwise the address is built from the server host, so
        // article 42 maps to HOST + "/article/42". The boolean returned is whatever H5Opener.open
        // returns.
        return H5Opener.open(StringUtils.isNotEmpty(article.navProtocol) ? article.navProtocol
                : BaseNewsApi.HOST + "/article/" + article.getArticleId());
    }
}
