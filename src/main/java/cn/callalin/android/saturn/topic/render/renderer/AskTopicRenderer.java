/*
 * After an ask topic is bound, shows its answer count under the question, with a different suffix
 * once a best answer has been chosen. The count label is made visible for every ask. When the
 * extra data cannot be read into ask data, or its best comment id is zero or less, the plain count
 * text is used.
 */
package cn.callalin.android.saturn.topic.render.renderer;

import android.view.View;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.topic.detail.TopicDetailView;

/**
 * An ask: under the question, how many answers it has, or that one was taken as the best.
 */
public class AskTopicRenderer extends TopicRenderer {

    @Override
    public void afterBind(TopicDetailJsonData data, TopicDetailView view, Callback callback) {
        TopicAskExtraJsonData extra = TopicAskExtraJsonData.from(data.getExtraData());
        view.getTopicViewFrame().getReplyAskCount().setVisibility(View.VISIBLE);
        if (extra != null && extra.getBestCommentId() > 0) {
            view.getTopicViewFrame().getReplyAskCount().setText(data.getCommentCount() + "个回答，已采纳");
        } else {
            view.getTopicViewFrame().getReplyAskCount().setText(data.getCommentCount() + "个回答");
        }
    }
}
