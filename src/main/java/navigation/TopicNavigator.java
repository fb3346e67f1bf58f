package navigation;

import android.app.Activity;
import android.content.Context;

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
}
