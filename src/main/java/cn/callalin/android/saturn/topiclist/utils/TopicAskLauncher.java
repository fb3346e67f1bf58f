/*
 * Builds the publish parameters from the topic's tag id and the given title, then hands them to
 * TopicPublisher, which opens the publishing page; the class has only this static entry point.
 */
package cn.callalin.android.saturn.topiclist.utils;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.topic.PublishTopicActivity;
import cn.callalin.android.saturn.topic.TopicPublisher;

/**
 * Opens the ask publishing page next to an ask topic: a new question under the topic's tag, the
 * title filled in with the given text.
 */
public class TopicAskLauncher {

    private TopicAskLauncher() {
    }

    public static void launch(String defaultTitle, TopicListJsonData topic) {
        PublishTopicActivity.PublishTopicParams params = new PublishTopicActivity.PublishTopicParams(5);
        // The topic's long tag id is narrowed to an int here.
        params.setSelectedTagId((int) topic.getTagId());
        params.setDefaultTitle(defaultTitle);
        TopicPublisher.publish(params);
    }
}
