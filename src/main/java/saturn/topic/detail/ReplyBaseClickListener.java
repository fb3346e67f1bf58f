/*
 * Handles taps on the panel bound by ReplyBasePresenter. It opens the reply page for the data
 * service's topic and records a tap event. It then sends a statistics event built from the tag id,
 * topic type and topic id, and finally two more events.
 */
package saturn.topic.detail;

import android.view.View;

import cn.callalin.android.saturn.refactor.detail.model.TopicDetailReplyBaseModel;

import navigation.TopicNavigator;
import cn.callalin.android.saturn.utils.EventStatistics;
import app.saturn.ui.SaturnUtils;
import saturn.events.SaturnEvents;

public class ReplyBaseClickListener implements View.OnClickListener {
    public final ReplyBasePresenter presenter;
    public final TopicDetailReplyBaseModel model;

    public ReplyBaseClickListener(ReplyBasePresenter presenter, TopicDetailReplyBaseModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        TopicNavigator.openPage("帖子详情", model.getDataService().getTopicDetailJsonData());

        SaturnUtils.onEvent("帖子详情-点击下方回复");

        // Reading the ids may throw. The exception is printed and swallowed, so the two events
        // after it are still sent.
        try {
            EventStatistics.onEvent("话题详情页-点击回复条",
                    String.valueOf(model.getDataService().getDetailParams().getTagId()),
                    String.valueOf(model.getDataService().getTopicDetailJsonData().getTopicType()),
                    String.valueOf(model.getDataService().getTopicDetailJsonData().getTopicId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 统计事件
        SaturnEvents.onEvent("话题详情页－评论条－点击评论");
        SaturnEvents.onEvent("话题详情页－点击评论");
    }
}
