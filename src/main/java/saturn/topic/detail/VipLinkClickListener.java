/*
 * On tap, opens the vip screen, then records an event with the holder's tag id, a null data id,
 * and the topic's type and id.
 */
package saturn.topic.detail;

import android.view.View;

import navigation.TopicNavigator;
import cn.callalin.android.saturn.utils.EventStatistics;

public class VipLinkClickListener implements View.OnClickListener {

    public final TopicCommonHolder holder;

    public VipLinkClickListener(TopicCommonHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Navigation is requested before the event arguments are built, so it happens even if
        // building them throws.
        TopicNavigator.openVip();
        EventStatistics.onEvent("话题列表-点击vip会员链接",
                String.valueOf(holder.viewModel.tagId),
                null,
                String.valueOf(holder.viewModel.topicData.getTopicType()),
                String.valueOf(holder.viewModel.topicData.getTopicId()));
    }
}
