/*
 * Listener and event for published topics. A TopicListEvent posted to ChannelEventManager reaches
 * every live TOPIC_LIST listener and hands it the same topic object.
 */
package cn.callalin.android.saturn.newly.common.listener;

import android.support.annotation.NonNull;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

/**
 * Told of topics published into the lists (the topic as the server gave it back).
 */
public abstract class TopicListEvents implements TagListener {
    @Override
    public ListenerType getType() {
        return ListenerType.TOPIC_LIST;
    }

    public abstract void onTopicPublished(TopicListJsonData topicJsonData);

    public static class TopicListEvent implements TagEditVisitor {
        private final TopicListJsonData topic;

        public TopicListEvent(TopicListJsonData topic) {
            this.topic = topic;
        }

        /**
         * The cast assumes every TOPIC_LIST listener extends TopicListEvents. Every listener
         * receives the same object, not a copy.
         */
        @Override
        public void attach(@NonNull TagListener listener) {
            ((TopicListEvents) listener).onTopicPublished(topic);
        }

        @Override
        public ListenerType getType() {
            return ListenerType.TOPIC_LIST;
        }
    }
}
