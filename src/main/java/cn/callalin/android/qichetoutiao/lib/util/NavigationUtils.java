/*
 * Passes a link to RedirectUtils.openUrl and returns its result unchanged.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import cn.callalin.android.core.activity.RedirectUtils;

/**
 * Opens the pages that news links to.
 */
public class NavigationUtils {

    public static boolean openUrl(String url) {
        return RedirectUtils.openUrl(url);
    }
}
