/*
 * Handles taps on the plain reply panel. It logs the tap with the tag id, topic type and topic id,
 * opens the reply page under CommonReplyPresenter.PAGE_NAME, and then records three more events.
 * All topic data is read through the model's data service, so that service must already hold the
 * topic and detail params.
 */
package saturn.topic.detail;

import android.view.View;

import cn.callalin.android.saturn.refactor.detail.model.TopicDetailReplyCommonModel;

import navigation.TopicNavigator;
import cn.callalin.android.saturn.utils.EventStatistics;
import app.saturn.ui.SaturnUtils;
import saturn.events.SaturnEvents;

public class CommonReplyClickListener implements View.OnClickListener {
    public final CommonReplyPresenter presenter;
    public final TopicDetailReplyCommonModel model;

    public CommonReplyClickListener(CommonReplyPresenter presenter, TopicDetailReplyCommonModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Here statistics run before navigation. The try block stops a failure while reading ids
        // from the data service from blocking the page opening below.
        try {
            EventStatistics.onEvent("话题详情页-点击回复条",
                    String.valueOf(model.getTopicDetailDataService().getDetailParams().getTagId()),
                    String.valueOf(model.getTopicDetailDataService().getTopicDetailJsonData().getTopicType()),
                    String.valueOf(model.getTopicDetailDataService().getTopicDetailJsonData().getTopicId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TopicNavigator.openPage(CommonReplyPresenter.PAGE_NAME, model.getTopicDetailDataService().getTopicDetailJsonData());

        SaturnUtils.onEvent("帖子详情-点击下方回复");
        // 统计事件
        SaturnEvents.onEvent("话题详情页－评论条－点击评论");
        SaturnEvents.onEvent("话题详情页－点击评论");
    }
}
