package cn.callalin.android.saturn.topic;

/**
 * The page that holds a topic card (TopicViewFrame) and renders its topic.
 */
public interface TopicViewFrameHolder {
}
