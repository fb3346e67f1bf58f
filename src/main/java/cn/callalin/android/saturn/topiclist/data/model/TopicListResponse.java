/*
 * Response wrapper that adds a TopicListData page to the BaseErrorModel fields. Its setter returns
 * nothing.
 */
package cn.callalin.android.saturn.topiclist.data.model;

import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

public class TopicListResponse extends BaseErrorModel {

    private TopicListData data;

    public TopicListData getData() {
        return data;
    }

    public void setData(TopicListData data) {
        this.data = data;
    }
}
