/*
 * A SearchAction that opens a topic's detail page from the current activity. It carries the
 * topic's type, id and club id, plus a fixed source-page name.
 */
package cn.callalin.android.saturn.newly.search.action;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;

/**
 * Opens a topic found by the search.
 */
public class TopicOpenAction implements SearchAction {

    private final int topicType;
    private final long topicId;
    private final long clubId;

    public TopicOpenAction(int topicType, long topicId, long clubId) {
        this.topicType = topicType;
        this.topicId = topicId;
        this.clubId = clubId;
    }

    @Override
    public void execute() {
        // The source-page name is set on Params after construction and before launch, so the
        // launched page receives it along with the ids.
        Params params = new Params(topicType, topicId, clubId);
        params.setFromPageName("搜索");
        TopicDetailActivity.launch(AppConfig.getCurrentActivity(), params);
    }
}
