package navigation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.PageNavigator;
import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;

/**
 * Opens the community's pages from wherever a tap lands (list rows, menus, comments).
 */
public class TopicNavigator {

    private TopicNavigator() {
    }

    /** The topic's detail page, scrolled to the reply when one is given. */
    public static void openTopicDetail(TopicDetailParams detailParams) {
        Params params = new Params(0, detailParams.getTopicId(), 0L);
        params.setCommentId(detailParams.getCommentId());
        Activity activity = CallalinConfig.getCurrentActivity();
        Context context = activity != null ? activity : CallalinConfig.getContext();
        TopicDetailActivity.launch(context, params);
    }

    /**
     * Registers the community's page links (the topic detail link of the car pages,
     * http://saturn.nav.callalin.cn/topic/detail?topicId=...) with the app's page navigator.
     */
    public static void register() {
        PageNavigator.UrlHandler handler = new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                return openByParam(url);
            }
        };
        RedirectUtils.register("http://saturn.nav.callalin.cn/topic/detail", handler);
        RedirectUtils.register("http://saturn.nav.example/topic/detail", handler);
    }

    /** Opens the page a community link names; false when it names none (no topic id). */
    public static boolean openByParam(String param) {
        Uri uri = Uri.parse(param);
        try {
            long topicId = Long.parseLong(uri.getQueryParameter("topicId"));
            if ("/topic/detail".equals(uri.getPath()) && topicId > 0) {
                openTopicDetail(new TopicDetailParams(topicId, 0));
                return true;
            }
        } catch (NumberFormatException e) {
            // no topic id: not a page of the community
        }
        return false;
    }
}
