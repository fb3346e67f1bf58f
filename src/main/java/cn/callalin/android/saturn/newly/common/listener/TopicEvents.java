/*
 * Listener and event for deleted topics. A TopicDeleted posted to ChannelEventManager reaches
 * every live TOPIC listener and calls onTopicDeleted with its id.
 */
package cn.callalin.android.saturn.newly.common.listener;

import android.support.annotation.NonNull;

/**
 * Told of changes to single topics (a topic deleted by its author or a moderator).
 */
public abstract class TopicEvents implements TagListener {

    @Override
    public ListenerType getType() {
        return ListenerType.TOPIC;
    }

    public abstract void onTopicDeleted(long topicId);

    public static class TopicDeleted implements TagEditVisitor {
        private final long topicId;

        public TopicDeleted(long topicId) {
            this.topicId = topicId;
        }

        /**
         * The cast holds only for TOPIC listeners that extend TopicEvents; any other class would
         * fail here.
         */
        @Override
        public void attach(@NonNull TagListener listener) {
            ((TopicEvents) listener).onTopicDeleted(topicId);
        }

        @Override
        public ListenerType getType() {
            return ListenerType.TOPIC;
        }
    }
}
