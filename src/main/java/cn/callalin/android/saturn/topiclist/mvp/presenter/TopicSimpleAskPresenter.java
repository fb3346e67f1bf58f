/*
 * Holds a TopicSimpleAskView and fills it from one ask topic on each bind. The title or summary
 * goes into its title view, and a click opens the topic's detail page by type and id.
 */
package cn.callalin.android.saturn.topiclist.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.topiclist.mvp.view.TopicSimpleAskView;

/**
 * Binds an ask topic to the small question card: its title (the summary when it has none); a tap
 * opens the topic.
 */
public class TopicSimpleAskPresenter {
    private final TopicSimpleAskView view;

    public TopicSimpleAskPresenter(TopicSimpleAskView view) {
        this.view = view;
    }

    public void bind(final TopicListJsonData topic) {
        // A title that StringUtils.isEmpty judges empty falls back to the summary.
        view.getTitleView().setText(StringUtils.isEmpty(topic.getTitle()) ? topic.getSummary() : topic.getTitle());
        // The listener is replaced on each bind, so a reused card opens the topic bound last.
        view.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicDetailActivity.launch(v.getContext(), new Params(topic.getTopicType(), topic.getTopicId(), 0L));
            }
        });
    }
}
