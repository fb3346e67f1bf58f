/*
 * Handler for the right navigation button; it opens the topic of the page's top comment and logs a
 * topic click with the comment's type and topic id.
 */
package comment;

import android.view.View;

import navigation.TopicNavigator;

import cn.callalin.android.saturn.utils.EventStatistics;

import cn.callalin.android.saturn.refactor.detail.model.TopicDetailParams;

/**
 * 打开话题
 */
public class OpenTopicClickListener implements View.OnClickListener {

    private final CommentDetailFragment fragment;

    public OpenTopicClickListener(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This needs the top comment to be loaded, and updateNavRight checks for it before it
        // installs this listener.
        TopicNavigator.openTopicDetail(
                new TopicDetailParams(
                        fragment.getDataService().getTopComment().getTopicId(), 0));
        // The two null arguments leave those event fields empty; the type and the topic id fill
        // the last two.
        EventStatistics.onEvent(
                "话题列表-点击话题",
                null,
                null,
                String.valueOf(fragment.getDataService().getTopComment().getType()),
                String.valueOf(fragment.getDataService().getTopComment().getTopicId())
        );
    }
}
