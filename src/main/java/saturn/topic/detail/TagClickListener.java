/*
 * Records an analytics event when a tag on the detail page is tapped, sending the current topic id
 * and the tapped tag's id; it does not navigate anywhere.
 */
package saturn.topic.detail;

import cn.callalin.android.saturn.newly.channel.mvp.model.ChannelTagModel;

import cn.callalin.android.saturn.utils.EventStatistics;

/**
 * @description 详情页的标签点击事件存在，进行数据埋点
 */
public class TagClickListener implements ChannelTagView.OnTagClickListener {

    public final TopicDetailPresenter presenter;

    public TagClickListener(TopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTagClick(ChannelTagModel model) {
        EventStatistics.onEvent("问答详情页-标签-点击",
                presenter.commonModel.topicData.getTopicId() + "",
                model.getTagId() + "");
    }
}
