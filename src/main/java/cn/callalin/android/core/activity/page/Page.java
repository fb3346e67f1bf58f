package cn.callalin.android.core.activity.page;

import cn.callalin.android.core.activity.PageNavigator;

/**
 * A page that registers itself for a URL on the {@link PageNavigator} and can be found again by it
 * ({@link PageManager#findPage}).
 */
public interface Page extends PageNavigator.UrlHandler {
}
