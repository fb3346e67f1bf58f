/*
 * On tap, records a reply-click event for the holder's current topic, then opens the reply screen
 * for that topic with an empty first argument.
 */
package saturn.topic.detail;

import android.view.View;

import navigation.TopicNavigator;
import cn.callalin.android.saturn.utils.EventStatistics;

public class ReplyClickListener implements View.OnClickListener {

    public final TopicCommonHolder holder;

    public ReplyClickListener(TopicCommonHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Any exception while building or sending the event is printed and swallowed, so the reply
        // screen still opens.
        try {
            EventStatistics.onEvent("话题详情页-点击回复",
                    String.valueOf(holder.viewModel.tagId),
                    String.valueOf(holder.viewModel.topicData.getTopicType()),
                    String.valueOf(holder.viewModel.topicData.getTopicId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TopicNavigator.openReply("", holder.viewModel.topicData);
    }
}
