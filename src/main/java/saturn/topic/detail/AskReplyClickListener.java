/*
 * Handles a tap on the reply bar of a question topic. It first opens the reply page for the
 * model's topic, then records the tap through three analytics helpers. The model supplies the
 * topic data and the tag id.
 */
package saturn.topic.detail;

import android.view.View;

import cn.callalin.android.saturn.refactor.detail.model.TopicDetailReplyAskModel;

import navigation.TopicNavigator;
import cn.callalin.android.saturn.utils.EventStatistics;
import app.saturn.ui.SaturnUtils;
import saturn.events.SaturnEvents;

public class AskReplyClickListener implements View.OnClickListener {

    public final AskReplyPresenter presenter;
    public final TopicDetailReplyAskModel model;

    public AskReplyClickListener(AskReplyPresenter presenter, TopicDetailReplyAskModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Navigation runs before any statistics, so the page opens even if an event call below
        // throws.
        TopicNavigator.openPage("帖子详情", model.getTopicDetailJsonData());

        SaturnUtils.onEvent("帖子详情-点击下方回复");

        // The three string arguments are built by dereferencing the topic data. Any exception
        // there or in the call is printed and swallowed, so the two SaturnEvents calls after it
        // still run.
        try {
            EventStatistics.onEvent("话题详情页-点击回复条",
                    String.valueOf(model.getTagId()),
                    String.valueOf(model.getTopicDetailJsonData().getTopicType()),
                    String.valueOf(model.getTopicDetailJsonData().getTopicId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 统计事件
        SaturnEvents.onEvent("话题详情页－评论条－点击评论");
        SaturnEvents.onEvent("话题详情页－点击评论");
    }
}
