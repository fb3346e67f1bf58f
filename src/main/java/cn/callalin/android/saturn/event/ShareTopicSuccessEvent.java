package cn.callalin.android.saturn.event;

/**
 * A topic was shared.
 */
public class ShareTopicSuccessEvent {
}
