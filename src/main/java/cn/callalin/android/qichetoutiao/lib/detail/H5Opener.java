/*
 * Static pass-through: the result is whatever RedirectUtils.openUrl returns for the url.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.activity.RedirectUtils;

/**
 * Opens a web page of the news module: an app url goes to its screen, any other to the web view.
 */
public class H5Opener {

    private H5Opener() {
    }

    public static boolean open(String url) {
        return RedirectUtils.openUrl(url);
    }
}
