/*
 * Handles a tap on a topic's quoted test. When the holder's current model has quoted-test data
 * with a non-empty action link, it opens that link and records an event with the tag id, the
 * test's data id, the topic type and the topic id.
 */
package saturn.topic.detail;

import android.view.View;

import cn.callalin.android.saturn.learn.topic.data.QuoteTestJsonData;
import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.saturn.utils.EventStatistics;
import cn.callalin.android.core.utils.StringUtils;

public class QuoteTestClickListener implements View.OnClickListener {

    public final TopicCommonHolder holder;

    public QuoteTestClickListener(TopicCommonHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so the listener follows whichever model the holder is bound to when
        // tapped.
        QuoteTestJsonData testJsonData = holder.viewModel.quoteTestJsonData;
        if (testJsonData == null) {
            return;
        }
        // A missing or empty link makes the tap do nothing, including no event.
        if (StringUtils.isNotEmpty(testJsonData.getActionLink())) {
            RedirectUtils.openUrl(holder.viewModel.quoteTestJsonData.getActionLink());
            EventStatistics.onEvent("话题列表-点击引用试题",
                    String.valueOf(holder.viewModel.tagId),
                    holder.viewModel.quoteTestJsonData.getDataId(),
                    String.valueOf(holder.viewModel.topicData.getTopicType()),
                    String.valueOf(holder.viewModel.topicData.getTopicId()));
        }
    }
}
