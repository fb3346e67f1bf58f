/*
 * Holds the topic detail data service for the plain reply model. A setter lets the service be
 * swapped after construction, and the model keeps no other state.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.saturn.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class TopicDetailReplyCommonModel implements BaseModel {

    private TopicDetailDataService topicDetailDataService;

    public TopicDetailReplyCommonModel(TopicDetailDataService topicDetailDataService) {
        this.topicDetailDataService = topicDetailDataService;
    }

    public TopicDetailDataService getTopicDetailDataService() {
        return topicDetailDataService;
    }

    public void setTopicDetailDataService(TopicDetailDataService topicDetailDataService) {
        this.topicDetailDataService = topicDetailDataService;
    }
}
