/*
 * Static fields hold one article's counts, so only the last article saved is kept; articleId tells
 * which article that is.
 */
package cache;

/**
 * The counts last saved for an article (likes, dislikes and actions), so the detail page shows
 * them at once while the database is written in the background.
 */
public class ArticleCountsCache {
    public static long articleId;
    public static int actionCount;
    public static int upCount;
    public static int downCount;

    private ArticleCountsCache() {
    }
}
