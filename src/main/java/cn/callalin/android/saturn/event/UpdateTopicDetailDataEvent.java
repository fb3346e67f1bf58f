/*
 * Wraps one TopicDetailJsonData, fixed at construction, so the detail page's listeners get the
 * changed topic in a single posted object.
 */
package cn.callalin.android.saturn.event;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;

/**
 * The topic on the detail page changed; the page shows the new data.
 */
public class UpdateTopicDetailDataEvent {
    private final TopicDetailJsonData data;

    public UpdateTopicDetailDataEvent(TopicDetailJsonData data) {
        this.data = data;
    }

    public TopicDetailJsonData getData() {
        return data;
    }
}
