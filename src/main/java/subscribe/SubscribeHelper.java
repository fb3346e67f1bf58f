/*
 * Wraps the news module's subscribe button helper for one object and builds its two statistics
 * event names from where the page was opened.
 */
package subscribe;

import android.app.Activity;

import cn.callalin.android.qichetoutiao.lib.news.SubscribeButtonHelper;
import cn.callalin.android.qichetoutiao.lib.widget.SubscribeView;

/**
 * Joins a self-media page's subscribe button to the subscription of its object (type 4: a
 * self-media profile), through the news module's {@link SubscribeButtonHelper}.
 */
public class SubscribeHelper {

    private final SubscribeButtonHelper helper;

    public SubscribeHelper(SubscribeView subscribeView, Activity activity, int type, long objectId, String from,
                           SubscribeButtonHelper.Callback callback) {
        // The id is passed as text, so 42 becomes "42"; from sits between the fixed prefix and the
        // subscribe or unsubscribe suffix.
        helper = new SubscribeButtonHelper(subscribeView, activity, type, String.valueOf(objectId), true, false,
                "自媒体页面-" + from + "-订阅", "自媒体页面-" + from + "-取消订阅", callback);
    }

    /**
     * The button no longer toggles the subscription.
     */
    public void destroy() {
        helper.destroy();
    }
}
