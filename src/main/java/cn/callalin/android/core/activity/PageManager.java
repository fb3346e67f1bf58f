/*
 * Looks up the page for a URL through PageNavigator's handler table, so a lookup follows the same
 * query-stripping and base-URL rules as navigation.
 */
package cn.callalin.android.core.activity;

import cn.callalin.android.core.activity.page.Page;

public class PageManager {

    private PageManager() {
    }

    /** The page registered for the URL, or null when there is none or it is no {@link Page}. */
    public static Page findPage(String url) {
        PageNavigator.UrlHandler handler = PageNavigator.getInstance().findHandler(url);
        return handler instanceof Page ? (Page) handler : null;
    }
}
