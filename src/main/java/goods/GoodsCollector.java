/*
 * Opens a picked goods item: its clickUrl goes to RedirectUtils first, and only when that does not
 * handle it is the url opened in a web view under the item's title.
 */
package goods;

import android.content.Context;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.calmetec.tbk.model.GoodsEntity;

/**
 * Takes the user to a goods item the user picked: a page of the app when its link names one,
 * else the item's page on the web.
 */
public class GoodsCollector {
    public static final GoodsCollector INSTANCE = new GoodsCollector();

    public void collect(Context context, GoodsEntity item) {
        // An item without a clickUrl is ignored, with nothing opened.
        if (item == null || item.clickUrl == null) {
            return;
        }
        if (!RedirectUtils.handleUrl(item.clickUrl, false)) {
            WebViewUtils.open(context, item.clickUrl, item.title);
        }
    }
}
