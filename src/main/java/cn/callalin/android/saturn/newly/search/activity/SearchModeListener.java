/*
 * Receives true when the page should show its title head, and false for the search bar.
 */
package cn.callalin.android.saturn.newly.search.activity;

/**
 * The search page's two heads: the title (tag selection) or the search bar.
 */
public interface SearchModeListener {

    void setTitleMode(boolean titleMode);
}
