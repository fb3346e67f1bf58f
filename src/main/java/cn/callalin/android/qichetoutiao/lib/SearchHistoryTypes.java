/*
 * Type codes passed to ArticleDbManager to keep search histories apart.
 */
package cn.callalin.android.qichetoutiao.lib;

/**
 * The kinds of search history the article database keeps apart.
 */
final class SearchHistoryTypes {
    /** Searches of the news search page. */
    static final int NEWS = 1;

    private SearchHistoryTypes() {
    }
}
