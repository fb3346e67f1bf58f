/*
 * A value object with one flag, save, which fetchArticleList reads to decide whether fetched rows
 * go into the article database.
 */
package newsapi;

/**
 * How an article list is read: whether list rows get the category's sort order and whether the
 * list is kept in the article database.
 */
public class ArticleListOptions {

    /** Rows in server order, not kept. */
    public static final ArticleListOptions DEFAULT = new ArticleListOptions(false);

    public final boolean save;

    public ArticleListOptions(boolean save) {
        this.save = save;
    }
}
