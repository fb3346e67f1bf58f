package cn.callalin.android.saturn.event;

/**
 * A topic was published.
 */
public class PublishTopicSuccessEvent {
}
