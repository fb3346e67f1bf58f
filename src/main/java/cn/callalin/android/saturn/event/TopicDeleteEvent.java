/*
 * Carries the id of a deleted topic to its listeners, fixed once the event is built.
 */
package cn.callalin.android.saturn.event;

/**
 * A topic was deleted.
 */
public class TopicDeleteEvent {
    private final long topicId;

    public TopicDeleteEvent(long topicId) {
        this.topicId = topicId;
    }

    public long getTopicId() {
        return topicId;
    }
}
